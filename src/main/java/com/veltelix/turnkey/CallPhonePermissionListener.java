/*
 * Handles a dialog button by asking the system again for CALL_PHONE on behalf of the stored
 * activity; the answer reaches that activity's permission-result callback with request code 97.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class CallPhonePermissionListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    CallPhonePermissionListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The pressed button is ignored, so every button this listener is attached to triggers the
     * request; StoragePermissionListener also uses code 97, so the code alone cannot tell the two
     * results apart.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // re-request call permissions when button clicked
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, 97);
    }
}
