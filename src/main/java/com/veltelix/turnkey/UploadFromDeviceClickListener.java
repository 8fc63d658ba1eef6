/*
 * Forwards a tap on the device-upload option to the upload fragment, which opens the multi-image
 * album picker.
 */
package com.veltelix.turnkey;

import android.view.View;

final class UploadFromDeviceClickListener implements View.OnClickListener {
    private final UploadPhotosFragment fragment;

    UploadFromDeviceClickListener(UploadPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.launchAlbumSelect();
    }
}
