/*
 * Asks for a percentage in a dialog with a single OK button. onCreateDialog shows the stored
 * fraction as a percent, focuses the box and forces the soft keyboard up. PercentOkListener later
 * parses the box into percent, hides the keyboard and returns the value to the target fragment.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class PercentDialog extends DialogFragment
{
    /**
     * Read by PercentOkListener when OK is pressed.
     */
    EditText amountInput;
    // the percent value returned from this dialog
    double percent;

    /**
     * percent is a fraction (0.05 for 5%). The same key, "com.Veltelix.Return", carries the result
     * back.
     */
    public static PercentDialog newInstance(final double percent, final String title) {

        final Bundle args = new Bundle();
        args.putDouble("com.Veltelix.Return", percent);
        args.putString("com.Veltelix.dynamicType", title);
        final PercentDialog fragment = new PercentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unused")
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // default percent value
        percent = getArguments().getDouble("com.Veltelix.Return");
        final String title = getArguments().getString("com.Veltelix.dynamicType");

        final View rootView = getActivity().getLayoutInflater().inflate(R.layout
                .dialog_general_percent_main, null);

        amountInput = rootView.findViewById(R.id.decimalValue);
        // The fraction is scaled for display, so 0.05 shows as "5.0"; String.valueOf may show
        // binary rounding, as with 0.07 showing "7.000000000000001".
        amountInput.setText(String.valueOf(percent * 100.0));
        amountInput.requestFocus();

        // The keyboard is forced open here and hidden again in PercentOkListener; if the service
        // lookup yields null, both steps are skipped.
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); }

        // Only OK is wired; closing the dialog another way sends nothing to the target.
        return new AlertDialog.Builder(getActivity()).setView(rootView).setTitle(title).setPositiveButton(android.R.string.ok, new PercentOkListener(this, inputMethodManager)).create();
    }
}
