/*
 * Handles a dialog button by requesting READ_CONTACTS again for the stored activity, whatever
 * button was pressed; the answer arrives in that activity's permission-result callback with
 * request code 98.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class ContactsPermissionListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    ContactsPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // re-request contacts when button clicked
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_CONTACTS}, 98);
    }
}
