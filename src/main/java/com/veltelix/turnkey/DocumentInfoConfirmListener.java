/*
 * Handles the Continue button of DocumentInfoDialog. It copies a non-empty title and non-empty
 * notes into the fragment and sends them, with the static document type, to the target fragment as
 * a RESULT_OK intent. It then dismisses the dialog.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;

final class DocumentInfoConfirmListener implements DialogInterface.OnClickListener
    {
        private final DocumentInfoDialog fragment;

        @Override
        public final void onClick(final DialogInterface dialog, final int which)
        {

            // An empty field keeps the fragment's earlier value, which on first use is "Doc" for
            // the title and an empty string for notes.
            if(fragment.titleField.getText().length() > 0){
                fragment.docTitle = fragment.titleField.getText().toString();
            }
            if(fragment.notesField.getText().length() > 0){
                fragment.docNotes = fragment.notesField.getText().toString();
            }

            final Fragment target = fragment.getTargetFragment();
            if (target != null)
            {
                final Intent result = new Intent();
                result.putExtra("com.Veltelix.DocTitle", fragment.docTitle);
                // Read from the static field, so it holds whatever the spinner or the last
                // newInstance call stored.
                result.putExtra("com.Veltelix.DocType", DocumentInfoDialog.docType);
                result.putExtra("com.Veltelix.DocNotes", fragment.docNotes);
                target.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, result);
            }

            fragment.dismiss();
        }

        DocumentInfoConfirmListener(final DocumentInfoDialog fragment)
        {
            this.fragment = fragment;
        }
    }
