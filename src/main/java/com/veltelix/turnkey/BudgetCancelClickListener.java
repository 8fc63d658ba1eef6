/*
 * Dismisses the budget dialog fragment when Cancel is pressed, so no result reaches the target
 * fragment and the slider value is dropped.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class BudgetCancelClickListener implements  DialogInterface.OnClickListener {
    private final SetBudgetDialogFragment budgetDialog;

    BudgetCancelClickListener(SetBudgetDialogFragment budgetDialog) {
        this.budgetDialog = budgetDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        budgetDialog.dismiss();
    }
}
