/*
 * Shows a "Label Creator" dialog with a label text field and a prompt that names the dynamic type
 * passed to newInstance. Pressing Okay hands this dialog to LabelSaveListener, which can reach
 * label and labelField through package access.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class FutureValueDialog extends DialogFragment {

    /**
     * Starts empty, and onCreateDialog never writes it, so any other value comes from code outside
     * this class.
     */
    String label = "";
    EditText labelField;

    /**
     * The title is stored under "com.Veltelix.dynamicType", the key onCreateDialog reads.
     */
    public static FutureValueDialog newInstance(String dynamicType) {
        FutureValueDialog fragment = new FutureValueDialog();
        Bundle args = new Bundle();
        args.putString("com.Veltelix.dynamicType", dynamicType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dynamicTypeString = getArguments().getString("com.Veltelix.dynamicType");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View labelCreatorView = inflater.inflate(R.layout.dlg_future_value_dynamic, null);
        TextView fedTextView = (TextView) labelCreatorView.findViewById(R.id.textViewFedString);
        // With the type "rental", the layout's prompt text is followed directly by "rental
        // source." with no space added, so the prompt text must end with its own separator.
        fedTextView.setText(fedTextView.getText().toString() + dynamicTypeString + " source.");
        labelField = (EditText) labelCreatorView.findViewById(R.id.editTextLabel);

        return new AlertDialog.Builder(getActivity())
                .setView(labelCreatorView)
                .setTitle("Label Creator")
                .setPositiveButton("Okay", new LabelSaveListener(this))
                .create();
    }
}
