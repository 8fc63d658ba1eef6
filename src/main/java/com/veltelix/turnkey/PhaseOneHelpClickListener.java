/*
 * Forwards each click on its view to the host fragment's showPhaseOneHelp, which shows the
 * phase-one help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseOneHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseOneHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseOneHelp();
  }
}
