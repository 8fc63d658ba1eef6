/*
 * Forwards each click on its view to the host fragment's showPhaseSixHelp, which shows the
 * phase-six help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseSixHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseSixHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseSixHelp();
  }
}
