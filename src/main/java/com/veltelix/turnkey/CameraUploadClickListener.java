/*
 * Forwards a tap on the camera option to the upload fragment's camera flow, passing the drawer
 * layout that the flow hides once the camera starts.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.FrameLayout;

final class CameraUploadClickListener implements View.OnClickListener {
    private final UploadPhotosFragment fragment;
    private final FrameLayout drawerLayout;

    CameraUploadClickListener(UploadPhotosFragment fragment, FrameLayout drawerLayout) {
        this.fragment = fragment;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onClick(View v) {
        fragment.openCamera(drawerLayout);
    }
}
