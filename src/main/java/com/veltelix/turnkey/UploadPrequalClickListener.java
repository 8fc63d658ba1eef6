/*
 * Opens the prequal details dialog when upload is tapped, aiming its result at the fragment shown
 * in frame_container_1.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class UploadPrequalClickListener implements View.OnClickListener {
    private final BuyerPrequalUploadFragment fragment;

    public final void onClick(View v) {
        FragmentManager fragmentManager = this.fragment.getFragmentManager();
        PrequalDialog dialog = PrequalDialog.newInstance("Enter Prequal Details");
        // Request code 10 is the code that BuyerPrequalUploadFragment.onActivityResult checks for
        // before offering the upload-type choice.
        dialog.setTargetFragment(fragmentManager.findFragmentById(R.id.frame_container_1), 10);
        dialog.show(fragmentManager, "general");
    }

    UploadPrequalClickListener(BuyerPrequalUploadFragment fragment) {
        this.fragment = fragment;
    }
}
