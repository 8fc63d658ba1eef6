/*
 * Asks for a label in a single text field under the title "Label Creator". On Okay,
 * LabelOkayClickListener copies the text into label and passes it to the target fragment if there
 * is one. No arguments are read, so the plain constructor is enough.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public final class LabelCreatorDialog extends DialogFragment {

    String label = "";
    EditText labelField;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View labelCreatorView = inflater.inflate(R.layout.dlg_new_search_filter, null);
        labelField = (EditText) labelCreatorView.findViewById(R.id.editTextLabel);

        return new AlertDialog.Builder(getActivity())
                .setView(labelCreatorView)
                .setTitle("Label Creator")
                .setPositiveButton("Okay", new LabelOkayClickListener(this))
                .create();
    }
}
