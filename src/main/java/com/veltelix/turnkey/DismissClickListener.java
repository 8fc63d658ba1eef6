/*
 * Dismisses the service provider map dialog when its OK button is pressed, and sends nothing to
 * any other fragment.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private final ServiceProviderMapDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    DismissClickListener(ServiceProviderMapDialog dialog) {
        this.dialog = dialog;
    }
}
