/*
 * Dialog button handler that runs the owning buyer-info fragment's onBackPressed and then
 * dismisses the AlertDialog stored at construction, rather than the DialogInterface passed to
 * onClick.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RunAndDismissClickListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;
    private final MakeOfferBuyerInfoFragment owner;

    @Override
    public void onClick(final DialogInterface dialog1, final int which)
    {

        owner.onBackPressed();
        dialog.dismiss();
    }

    RunAndDismissClickListener(final MakeOfferBuyerInfoFragment owner, final AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
}
