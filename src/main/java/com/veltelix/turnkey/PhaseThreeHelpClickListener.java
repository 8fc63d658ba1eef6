/*
 * Forwards each click on its view to the host fragment's showPhaseThreeHelp, which shows the
 * phase-three help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseThreeHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseThreeHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseThreeHelp();
  }
}
