/*
 * Forwards each click on its view to the host fragment's showPhaseTwoHelp, which shows the
 * phase-two help screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhaseTwoHelpClickListener implements View.OnClickListener {
  private final SellerGuidedStepsFragment host;

  PhaseTwoHelpClickListener(SellerGuidedStepsFragment fragment) {
    this.host = fragment;
  }

  @Override public void onClick(View view) {
    host.showPhaseTwoHelp();
  }
}
