package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;

/**
 * Create-button handler for CreateHubDialog.
 */
final class CreateHubClickListener implements DialogInterface.OnClickListener {
    private final CreateHubDialog fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CreateHubDialog createHubDialog = this.fragment;
        // The name is stored on the fragment first so the success callback can return it.
        createHubDialog.hubName = createHubDialog.nameField.getText().toString();
        // Only an exactly empty name is rejected, so a name of spaces passes.
        if (createHubDialog.hubName.equals("")) {
            createHubDialog.nameLayout.setError("Please enter a name for your new Board");
            return;
        }
        // progressDialog must exist before enqueue because the success callback dismisses it.
        createHubDialog.progressDialog = new ProgressDialog(createHubDialog.getActivity());
        createHubDialog.progressDialog.setTitle("Creating Board...");
        createHubDialog.progressDialog.show();
        ApiUtils.getAuthed(createHubDialog.getActivity()).createListingHub(createHubDialog.hubName).enqueue(createHubDialog.createCallback);
    }

    CreateHubClickListener(CreateHubDialog createHubDialog) {
        this.fragment = createHubDialog;
    }
}
