/*
 * Forwards each click on its view to the host fragment's showPhaseFourHelp, which shows the
 * phase-four help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseFourHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseFourHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseFourHelp();
  }
}
