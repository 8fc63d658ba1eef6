/*
 * Closes the AlertDialog given at construction through InvestmentCalculatorDialog.dismissDialog,
 * and ignores the DialogInterface passed to onClick.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;

    DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogA, int which) {
        InvestmentCalculatorDialog.dismissDialog(dialog);
    }
}
