/*
 * Shared singleton for the NO button of the delete confirmation. It only closes that alert,
 * leaving the row and the deletion list unchanged.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class NoDeleteClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new NoDeleteClickListener();

    private NoDeleteClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        InvestmentFactorDialog.FactorAdapter.dismissCancel(dialogInterface);
    }
}
