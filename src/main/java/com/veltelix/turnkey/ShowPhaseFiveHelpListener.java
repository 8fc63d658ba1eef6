/*
 * Click handler that calls showPhaseFiveHelp on the BuyerGuidedStepsFragment passed to its
 * constructor. The clicked view itself is not read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowPhaseFiveHelpListener implements View.OnClickListener
{
    private final BuyerGuidedStepsFragment sellerFragment;

    ShowPhaseFiveHelpListener(BuyerGuidedStepsFragment sellerFragment)
    {
        this.sellerFragment = sellerFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.sellerFragment.showPhaseFiveHelp();
    }
}
