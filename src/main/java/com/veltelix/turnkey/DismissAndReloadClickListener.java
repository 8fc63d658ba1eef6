/*
 * Dialog button handler that closes the dialog first and then asks the owning buyer-info fragment
 * to open the financing fragment, whichever button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissAndReloadClickListener implements DialogInterface.OnClickListener
{
    private final MakeOfferBuyerInfoFragment owner;

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // dismiss this dialogue
        dialog.dismiss();

        // open the financing fragment
        owner.openFinancingFragment();
    }

    DismissAndReloadClickListener(final MakeOfferBuyerInfoFragment owner)
    {
        this.owner = owner;
    }
}
