/*
 * Collects a title, a document type and notes for the files being uploaded. The spinner updates
 * docType whenever the selection changes. The title and notes are read from their text fields only
 * when CollectPhotoSaveListener handles Continue, and that listener sends all three values to the
 * target fragment.
 */
package com.veltelix.turnkey;

import android.annotation.SuppressLint;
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

public final class CollectPhotoInfoDialog extends DialogFragment {
    EditText titleEditText;
    /**
     * Defaults that are kept when a field is left empty. docType starts as "Loans", the first
     * spinner entry.
     */
    String docTitle = "Doc";
    String docType = "Loans";
    String docNotes = "";
    private Spinner docTypeSpinner;
    EditText notesEditText;

    @SuppressLint("InflateParams")
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	LayoutInflater inflater = getActivity().getLayoutInflater();

    	View view = inflater.inflate(R.layout.dialog_collect_photo_info, null);
    	titleEditText = (EditText) view.findViewById(R.id.editTextDocTitle);
    	docTypeSpinner = (Spinner) view.findViewById(R.id.spinnerDocType);
    	notesEditText = (EditText) view.findViewById(R.id.editTextDocNotes);

    	// The list is final so the anonymous selection listener can use it. A selected position
    	// maps to these five entries in order, so position 0 means "Loans" and position 4 means
    	// "SPDS".
    	final ArrayList<String> docTypes = new ArrayList<String>();
    	docTypes.add("Loans");
    	docTypes.add("PurchaseContract");
    	docTypes.add("Title");
    	docTypes.add("BINSR");
    	docTypes.add("SPDS");

    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, docTypes);

    	// The closed spinner and its open drop-down list use different platform row layouts.
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	docTypeSpinner.setAdapter(adapter);
    	docTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            docType = docTypes.get(position);
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> adapterView) {

	        }
	    });

    	// Continue is the only button, so the values are sent only through
    	// CollectPhotoSaveListener.
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
	    	.setView(view)
	    	.setTitle("Document information")
	    	.setMessage("Please tell us about the files you are uploading")
        	.setPositiveButton("Continue", new CollectPhotoSaveListener(this));

    	return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
