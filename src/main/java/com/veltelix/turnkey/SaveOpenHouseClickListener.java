/*
 * Handles Save in the open house dialog. For a private event it first reads the guest count, then
 * it sends the item to the target fragment with resetView set to 1. When no target is set, it does
 * nothing more.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SaveOpenHouseClickListener implements DialogInterface.OnClickListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (createOpenHouseDialog.privateButton.isChecked()) {
            Integer allowedGuests;
            try {
                // The text is trimmed before parsing, so " 12 " gives 12, while empty or
                // non-numeric text such as "ten" leaves allowedGuests null. For a public event the
                // earlier value is kept.
                allowedGuests = Integer.valueOf(createOpenHouseDialog.allowedGuestsField.getText().toString().trim());
            } catch (NumberFormatException e) {
                allowedGuests = null;
            }
            createOpenHouseDialog.item.allowedGuests = allowedGuests;
        }
        if (createOpenHouseDialog.getTargetFragment() == null) return;
        Intent i = new Intent();
        i.putExtra("AgendaItem", createOpenHouseDialog.item);
        i.putExtra("resetView", 1);
        createOpenHouseDialog.getTargetFragment().onActivityResult(createOpenHouseDialog.getTargetRequestCode(), Activity.RESULT_OK, i);
    }

    SaveOpenHouseClickListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
