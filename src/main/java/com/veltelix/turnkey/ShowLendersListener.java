/*
 * Click handler that hands each click straight to the lender fragment given at construction and
 * keeps no state of its own.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the lender list through BuyerLenderFragment.openLenderList.
 */
final class ShowLendersListener implements View.OnClickListener
{
    /**
     * Fixed at construction; every click goes to this fragment.
     */
    private final BuyerLenderFragment lenderFragment;

    ShowLendersListener(BuyerLenderFragment lenderFragment)
    {
        this.lenderFragment = lenderFragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.lenderFragment.openLenderList();
    }
}
