/*
 * Click handler that calls showPhaseSevenHelp on the BuyerGuidedStepsFragment passed to its
 * constructor. The clicked view itself is not read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowPhaseSevenHelpListener implements View.OnClickListener
{
    private final BuyerGuidedStepsFragment sellerFragment;

    ShowPhaseSevenHelpListener(BuyerGuidedStepsFragment sellerFragment)
    {
        this.sellerFragment = sellerFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.sellerFragment.showPhaseSevenHelp();
    }
}
