/*
 * Handles a dialog button by requesting WRITE_EXTERNAL_STORAGE again with code 97. That is the
 * same permission ExternalStoragePermissionListener requests under 99, and the same code
 * CallPhonePermissionListener uses.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    StoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // re-request permission on button clicked
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 97);
    }
}
