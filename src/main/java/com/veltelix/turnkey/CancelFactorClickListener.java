/*
 * Handles the factor dialog's Cancel button the same way Add does: the shared id lists are still
 * sent to the target fragment before the dialog is dismissed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class CancelFactorClickListener implements DialogInterface.OnClickListener {

    private final InvestmentFactorDialogFragment fragment;

    CancelFactorClickListener(InvestmentFactorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.sendResult();
        fragment.dismiss();
    }
}
