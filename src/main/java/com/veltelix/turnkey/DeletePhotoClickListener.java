package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Delete button handler. Nothing is sent until the dialog is confirmed.
 */
final class DeletePhotoClickListener implements View.OnClickListener {
    @NonNull private final PhotoPagerFragment2 photoFragment;

    DeletePhotoClickListener(@NonNull PhotoPagerFragment2 photoFragment) {
        this.photoFragment = photoFragment;
    }

    @Override
    public final void onClick(View view) {
        photoFragment.showDeleteDialog();
    }
}
