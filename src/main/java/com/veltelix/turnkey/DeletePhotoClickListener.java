/*
 * Click handler that opens the delete-confirmation dialog of the photo pager fragment it was built
 * with; that fragment decides what confirming does.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.View;

final class DeletePhotoClickListener implements View.OnClickListener {
    @NonNull private final PhotoPagerDeleteFragment photoFragment;

    DeletePhotoClickListener(@NonNull PhotoPagerDeleteFragment photoFragment) {
        this.photoFragment = photoFragment;
    }

    @Override
    public final void onClick(View view) {
        photoFragment.showDeleteDialog();
    }
}
