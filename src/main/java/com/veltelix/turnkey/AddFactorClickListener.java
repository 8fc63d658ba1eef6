/*
 * Handles the factor dialog's Add button. sendResult passes the checked and deleted id lists to
 * the target fragment, and then the dialog closes.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AddFactorClickListener implements DialogInterface.OnClickListener {
    private final InvestmentFactorDialogFragment fragment;

    AddFactorClickListener(InvestmentFactorDialogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.sendResult();
        fragment.dismiss();
    }
}
