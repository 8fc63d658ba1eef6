/*
 * Load button of InvestmentFactorDialog. It sends the selected and to-delete id lists to the
 * target fragment through sendResult, then dismisses the dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class LoadFactorsClickListener implements DialogInterface.OnClickListener {
    private final InvestmentFactorDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.sendResult();
        owner.dismiss();
    }

    LoadFactorsClickListener(InvestmentFactorDialog investmentFactorDialog) {
        this.owner = investmentFactorDialog;
    }
}
