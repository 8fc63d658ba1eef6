/*
 * Prompts for one decimal number in a dialog. newInstance packs the starting value and a title
 * string into the fragment arguments, and onCreateDialog later reads them back to fill the field
 * and the title.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class DecimalInputDialog extends DialogFragment {

    public static DecimalInputDialog newInstance(double decimal, String dynamicType) {
        Bundle args = new Bundle();
        // Arguments set here survive fragment recreation, and the keys must match those read in
        // onCreateDialog.
        args.putDouble("com.Veltelix.Return", decimal);
        args.putString("com.Veltelix.dynamicType", dynamicType);
        DecimalInputDialog df = new DecimalInputDialog();
        df.setArguments(args);
        return df;
    }

    EditText decimalField;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is only populated through newInstance; a dialog built with the plain
        // constructor gets null here and throws.
        double provisionalKeyData = this.getArguments().getDouble("com.Veltelix.Return");

        final String sValueType = this.getArguments().getString("com.Veltelix.dynamicType");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_general_decimal_main, null);

        decimalField = dialogView.findViewById(R.id.decimalValue);
        // String.valueOf prints a double in Java's default form: 3 shows as "3.0" and 10000000 as
        // "1.0E7".
        decimalField.setText(String.valueOf(provisionalKeyData));
        decimalField.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED opens the keyboard without waiting for a tap; the manager is passed to
            // the OK listener below.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        // The OK button is the only button, and its click is handled by ValueDialogClickListener
        // with this fragment.
        return new AlertDialog.Builder(getActivity()).setView(dialogView).setTitle(sValueType)
                .setPositiveButton(android.R.string.ok, new ValueDialogClickListener(this, imm)).create();
    }
}
