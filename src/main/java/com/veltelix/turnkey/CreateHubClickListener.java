/*
 * Checks the board name typed into CreateHubDialog. When the name is non-empty, it shows a
 * progress dialog and starts the createListingHub request, whose outcome the dialog's
 * createCallback handles.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;

final class CreateHubClickListener implements DialogInterface.OnClickListener {
    private final CreateHubDialog fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.hubName = fragment.nameField.getText().toString();
        if (fragment.hubName.equals("")) {
            fragment.nameLayout.setError("Please enter a name for your new Board");
            return;
        }
        // Kept on the fragment rather than in a local, because createCallback dismisses this
        // progress dialog on every outcome.
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setTitle("Creating Board...");
        fragment.progressDialog.show();
        ApiUtils.getAuthed(fragment.getActivity()).createListingHub(fragment.hubName).enqueue(fragment.createCallback);
    }

    CreateHubClickListener(CreateHubDialog createHubDialog) {
        this.fragment = createHubDialog;
    }
}
