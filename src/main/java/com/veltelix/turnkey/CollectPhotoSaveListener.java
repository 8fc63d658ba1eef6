/*
 * Reads the photo info dialog's text fields, keeping the dialog's defaults for empty ones. It
 * sends title, type and notes to the target fragment, then dismisses the dialog.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CollectPhotoSaveListener implements DialogInterface.OnClickListener {
	private final CollectPhotoInfoDialog owner;

	CollectPhotoSaveListener(CollectPhotoInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		// Only a non-empty title replaces the default, so a blank title is sent as "Doc".
		if(owner.titleEditText.getText().length() > 0) {
			owner.docTitle = owner.titleEditText.getText().toString();
		}

	    if(owner.notesEditText.getText().length() > 0) {
	        owner.docNotes = owner.notesEditText.getText().toString();
	    }

		// Without a target fragment the values are not delivered, but the dialog is still
		// dismissed below.
		if(owner.getTargetFragment() != null) {
	    	Intent intent = new Intent();

	    	intent.putExtra("com.Veltelix.DocTitle", owner.docTitle);
	    	intent.putExtra("com.Veltelix.DocType", owner.docType);
	    	intent.putExtra("com.Veltelix.DocNotes", owner.docNotes);
	    	owner.getTargetFragment().onActivityResult(owner.getTargetRequestCode(), Activity.RESULT_OK, intent);
		}

		owner.dismiss();
	}

}
