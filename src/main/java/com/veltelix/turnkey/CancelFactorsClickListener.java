/*
 * Cancel button handler for InvestmentFactorDialog. Like Load, it still reports the current
 * selection and deletion lists through sendResult, then closes the dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class CancelFactorsClickListener implements DialogInterface.OnClickListener {
    private final InvestmentFactorDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.sendResult();
        owner.dismiss();
    }

    CancelFactorsClickListener(InvestmentFactorDialog investmentFactorDialog) {
        this.owner = investmentFactorDialog;
    }
}
