package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive-button handler for FutureValueDialog. It keeps the typed label on the fragment and
 * hands it to the target fragment.
 */
final class LabelSaveListener implements DialogInterface.OnClickListener {
    private final FutureValueDialog fragment;

    @SuppressWarnings("unused")
    LabelSaveListener(final FutureValueDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
        // return the label result
        fragment.label = fragment.labelField.getText().toString();
        // pass the result back to the calling fragment
        if (fragment.getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("com.Veltelix.Label", fragment.label);
            // Sent with RESULT_OK under "com.Veltelix.Label". With no target fragment, the label
            // is only stored on the dialog.
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
