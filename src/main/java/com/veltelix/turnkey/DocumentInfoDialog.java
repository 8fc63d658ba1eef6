/*
 * Shows a dialog that collects a document title, a type from a fixed six-item spinner and notes,
 * then passes them on through DocumentInfoConfirmListener. The type lives in a static field shared
 * by every instance. newInstance writes it, the spinner's selection listener overwrites it, and
 * the confirm listener reads it. onActivityResult returns without acting on any result.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public final class DocumentInfoDialog extends DialogFragment {

    private Spinner docTypeSpinner;
    EditText titleField;
    EditText notesField;
    /**
     * Static, so the value outlives a single dialog and is not kept in the argument bundle; an
     * empty string means no preset type.
     */
    static String docType = "";
    /**
     * Title sent when the title field is left empty.
     */
    String docTitle = "Doc";
    String docNotes = "";

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent result)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {

                return;
            }

            default:
            {

                return;
            }
        }
    }

    /**
     * The argument bundle stays empty; the type reaches the dialog only through the static field.
     */
    public static DocumentInfoDialog newInstance(final String documentType)
    {
        final Bundle arguments = new Bundle();
        docType = documentType;

        final DocumentInfoDialog dialog = new DocumentInfoDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Activity activity = getActivity();
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View content = inflater.inflate(R.layout.dialog_collect_photo_info, null);

        titleField = (EditText) content.findViewById(R.id.editTextDocTitle);
        docTypeSpinner = (Spinner)content.findViewById(R.id.spinnerDocType);
        notesField = (EditText) content.findViewById(R.id.editTextDocNotes);

        // The order of this list fixes the spinner positions used by the selection listener and by
        // the preset check below.
        final ArrayList<String> types = new ArrayList<String>();

        types.add("Loans");
        types.add("PurchaseContract");
        types.add("Title");
        types.add("BINSR");
        types.add("SPDS");
        types.add("General");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, types);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        docTypeSpinner.setAdapter(adapter);

        // Selecting an item stores its text as the type; onNothingSelected leaves the previous
        // type in place.
        docTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                docType = types.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Moves the spinner to the preset type. Example: "Title" equals types.get(2), so position
        // 2 is selected. A type not in the list matches no branch and leaves the spinner where the
        // adapter put it.
        if(!docType.equals("")){
            if (docType.equals(types.get(0))){
                docTypeSpinner.setSelection(0);
            };
            if (docType.equals(types.get(1))){
                docTypeSpinner.setSelection(1);
            };
            if (docType.equals(types.get(2))){
                docTypeSpinner.setSelection(2);
            };
            if (docType.equals(types.get(3))){
                docTypeSpinner.setSelection(3);
            };
            if (docType.equals(types.get(4))){
                docTypeSpinner.setSelection(4);
            };
            if (docType.equals(types.get(5))){
                docTypeSpinner.setSelection(5);
            };
        }

        // Continue is the only button; its listener reads the fields and the static type.
        final Dialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setTitle("Document information")
                .setMessage("Please tell us about the files you are uploading")
                .setPositiveButton("Continue", new DocumentInfoConfirmListener(this))
                .create();

        return dialog;
    }
}
