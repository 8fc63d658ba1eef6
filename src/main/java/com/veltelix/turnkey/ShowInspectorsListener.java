package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the lender list through BuyerLenderFragment.openLenderList.
 */
final class ShowInspectorsListener implements View.OnClickListener
{
    private final BuyerLenderFragment lenderFragment;

    ShowInspectorsListener(BuyerLenderFragment lenderFragment)
    {
        this.lenderFragment = lenderFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.lenderFragment.openLenderList();
    }
}
