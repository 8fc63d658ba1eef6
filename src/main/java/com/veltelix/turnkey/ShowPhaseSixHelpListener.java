/*
 * Click handler that calls showPhaseSixHelp on the BuyerGuidedStepsFragment passed to its
 * constructor. The clicked view itself is not read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowPhaseSixHelpListener implements View.OnClickListener
{
    private final BuyerGuidedStepsFragment sellerFragment;

    ShowPhaseSixHelpListener(BuyerGuidedStepsFragment sellerFragment)
    {
        this.sellerFragment = sellerFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.sellerFragment.showPhaseSixHelp();
    }
}
