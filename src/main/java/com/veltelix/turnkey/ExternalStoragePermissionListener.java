/*
 * Handles a dialog button by requesting WRITE_EXTERNAL_STORAGE again with request code 99.
 * LocationPermissionListener sends the same code, and StoragePermissionListener asks for this same
 * permission under 97.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class ExternalStoragePermissionListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    ExternalStoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // re-request storage permission on button clicked
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
    }
}
