/*
 * Forwards a tap on the done button to the upload fragment, which hands the selected photo paths
 * to its parent.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ReturnDetailsClickListener implements View.OnClickListener {
    private final UploadPhotosFragment fragment;

    ReturnDetailsClickListener(UploadPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notifyPhotosSelected();
    }
}
