/*
 * Stateless dialog handler shared as a single instance through dismissListener; a press only
 * closes the dialog through the photo pager fragment's static helper.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DeletePhotoNoClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener dismissListener =
            new DeletePhotoNoClickListener();

    /**
     * Private, so dismissListener stays the only instance.
     */
    private DeletePhotoNoClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoPagerDeleteFragment.dismissDialog(dialog);
    }
}
