/*
 * Click handler for the lender screen's okay text. It calls finishWithLender, which saves the
 * buyer's find-a-lender event and rebuilds the host's drawer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LenderOkayListener implements View.OnClickListener
{
    private final BuyerLenderFragment lenderFragment;

    LenderOkayListener(BuyerLenderFragment lenderFragment)
    {
        this.lenderFragment = lenderFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.lenderFragment.finishWithLender();
    }
}
