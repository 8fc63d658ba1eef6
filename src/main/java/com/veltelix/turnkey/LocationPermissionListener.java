package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Asks again for location permission on click.
 */
final class LocationPermissionListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    LocationPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // re-request location on button clicked

        // Fine and coarse location are requested together in one call under code 99, which
        // ExternalStoragePermissionListener also uses.
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
    }
}
