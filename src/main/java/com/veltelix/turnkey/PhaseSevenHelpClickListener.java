/*
 * Forwards each click on its view to the host fragment's showPhaseSevenHelp, which shows the
 * phase-seven help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseSevenHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseSevenHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseSevenHelp();
  }
}
