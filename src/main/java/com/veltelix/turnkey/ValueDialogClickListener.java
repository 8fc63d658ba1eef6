/*
 * Handles a button of DecimalInputDialog. It parses the decimalField text and toggles the soft
 * keyboard. It then returns the number under "com.Veltelix.Return" to the target fragment with
 * RESULT_OK.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;

final class ValueDialogClickListener implements DialogInterface.OnClickListener
    {
        private final DecimalInputDialog fragment;
        private final InputMethodManager inputMethod;


        @Override
        public final void onClick(final DialogInterface dialog, final int which)
        {

            String text = fragment.decimalField.getText().toString();
            // Only a positive number is returned; zero, negatives and unparsable text all give 0.
            // Example: "12.5" returns 12.5, while "-3" and "abc" return 0.
            double value = 0;
            try {
                if(Double.parseDouble(text) > 0){
                    value = Double.parseDouble(text);
                }
            } catch (NumberFormatException ex){
                Crashlytics.logException(ex);
            }

            if (inputMethod != null)
            {
                // Toggles the soft keyboard.
                inputMethod.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

            // Runs for any button, since which is not checked; without a target fragment the value
            // goes nowhere.
            if (fragment.getTargetFragment() != null)
            {
                final Intent result = new Intent();
                result.putExtra("com.Veltelix.Return", value);
                fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, result);
            }
        }

        ValueDialogClickListener(final DecimalInputDialog fragment, final InputMethodManager inputMethod)
        {
            this.fragment = fragment;
            this.inputMethod = inputMethod;
        }
    }
