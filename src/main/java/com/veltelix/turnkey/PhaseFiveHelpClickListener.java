/*
 * Forwards each click on its view to the host fragment's showPhaseFiveHelp, which shows the
 * phase-five help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseFiveHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseFiveHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseFiveHelp();
  }
}
