/*
 * Dialog button handler that passes the clicked dialog to showEscrowFragment on the
 * BuyerGuidedStepsFragment it holds, ignoring which button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class SellerDialogListener implements DialogInterface.OnClickListener
{
    private final BuyerGuidedStepsFragment sellerFragment;

    @Override
    final public void onClick(DialogInterface dialog, int which)
    {
        this.sellerFragment.showEscrowFragment(dialog);
    }

    SellerDialogListener(BuyerGuidedStepsFragment sellerFragment)
    {
        this.sellerFragment = sellerFragment;
    }
}
