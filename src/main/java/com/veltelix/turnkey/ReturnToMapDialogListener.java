/*
 * Dialog button handler that passes the clicked dialog to onReturnToMapClicked on the
 * BuyerGuidedStepsFragment it holds. The button index is not used.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ReturnToMapDialogListener implements DialogInterface.OnClickListener
{
    private final BuyerGuidedStepsFragment sellerFragment;

    ReturnToMapDialogListener(BuyerGuidedStepsFragment sellerFragment)
    {
        this.sellerFragment = sellerFragment;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which)
    {
        this.sellerFragment.onReturnToMapClicked(dialog);
    }
}
