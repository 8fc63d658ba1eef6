/*
 * Cancel button of CreateHubDialog; it closes the dialog with no network call and no result sent
 * to a target fragment.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class CreateHubCancelListener implements DialogInterface.OnClickListener {
    private final CreateHubDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.dismiss();
    }

    CreateHubCancelListener(CreateHubDialog createHubDialog) {
        this.owner = createHubDialog;
    }
}
