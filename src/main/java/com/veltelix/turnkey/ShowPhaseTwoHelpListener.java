/*
 * Click handler that calls showPhaseTwoHelp on the BuyerGuidedStepsFragment passed to its
 * constructor. The clicked view itself is not read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowPhaseTwoHelpListener implements View.OnClickListener
{
    private final BuyerGuidedStepsFragment sellerFragment;

    ShowPhaseTwoHelpListener(BuyerGuidedStepsFragment sellerFragment)
    {
        this.sellerFragment = sellerFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.sellerFragment.showPhaseTwoHelp();
    }
}
