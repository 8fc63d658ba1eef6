/*
 * Turns the text typed into PercentDialog into a fraction, hides the keyboard and hands the value
 * to the dialog's target fragment as RESULT_OK.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;

final class PercentOkListener implements DialogInterface.OnClickListener {
    private final PercentDialog percentDialog;
    private final InputMethodManager inputMethodManager;

    @SuppressWarnings("unused")
    PercentOkListener(final PercentDialog percentDialog, final InputMethodManager inputMethodManager) {
        this.percentDialog = percentDialog;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int which) {
        final String amountString = percentDialog.amountInput.getText().toString();
        try {
            // Input is read as a percent and divided by 100: "5" gives 0.05, while "0" or "-3"
            // give 0.
            percentDialog.percent =
                    Double.parseDouble(amountString)/100.0 > 0 ? Double.parseDouble(amountString)/100.0 : 0; }
        catch (final NumberFormatException e) {
            percentDialog.percent = 0;
            Crashlytics.logException(e); }
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0); }
        if (percentDialog.getTargetFragment() != null) {
            final Intent intent = new Intent();
            // Uses the same key under which newInstance stored the starting value.
            intent.putExtra("com.Veltelix.Return", percentDialog.percent);
            percentDialog.getTargetFragment().onActivityResult(percentDialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
