/*
 * Click handler for the lender screen's no-thanks text. It calls continueWithoutLender, which
 * saves the find-a-lender event and advances the flow.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NoThanksListener implements View.OnClickListener
{
    private final BuyerLenderFragment lenderFragment;

    NoThanksListener(BuyerLenderFragment lenderFragment)
    {
        this.lenderFragment = lenderFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.lenderFragment.continueWithoutLender();
    }
}
