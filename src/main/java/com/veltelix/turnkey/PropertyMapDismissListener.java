/*
 * Button listener that dismisses the owning PropertyMapDialog fragment through its stored
 * reference rather than through the clicked dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class PropertyMapDismissListener implements DialogInterface.OnClickListener {
    private final PropertyMapDialog owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.dismiss();
    }

    PropertyMapDismissListener(PropertyMapDialog propertyMapDialog) {
        this.owner = propertyMapDialog;
    }
}
