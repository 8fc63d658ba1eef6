/*
 * Delivers the budget picked on the slider to whichever fragment opened the dialog, reading the
 * dialog's currentBudget, which the seek bar listener keeps up to date.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;

/**
 * OK handler. It copies the slider's budget into selectedBudget and returns it to the target
 * fragment under "com.Veltelix.Return" with RESULT_OK.
 */
final class BudgetOkClickListener implements DialogInterface.OnClickListener {
    private final SetBudgetDialogFragment budgetDialog;

    BudgetOkClickListener(SetBudgetDialogFragment budgetDialog) {
        this.budgetDialog = budgetDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            budgetDialog.selectedBudget = budgetDialog.currentBudget;
        } catch (NumberFormatException exception){
            budgetDialog.selectedBudget = 0;
            Crashlytics.logException(exception);
        }

        Intent intent = new Intent();

        // Without a target fragment the value is still stored in selectedBudget but nobody is
        // notified.
        if (budgetDialog.getTargetFragment() != null) {
            intent.putExtra("com.Veltelix.Return", budgetDialog.selectedBudget);
            // The result goes straight to the target's onActivityResult with the dialog's request
            // code, without passing through an activity.
            budgetDialog.getTargetFragment().onActivityResult(budgetDialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
