/*
 * Dialog button handler that deletes the photo shown in the fragment's pager: it takes the photo's
 * UUID from its URL, sends an authenticated delete request for the listing, then dismisses the
 * dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.veltelix.turnkey.API.ApiUtils;

import java.util.UUID;

final class ConfirmDeletePhotoClickListener implements DialogInterface.OnClickListener {
    @NonNull private final PhotoPagerDeleteFragment photoFragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The photo's UUID is the last 36 characters of its URL
        String photoId = photoFragment.photos.get(photoFragment.pager.getCurrentItem()).substring(photoFragment.photos.get(photoFragment.pager.getCurrentItem()).length() - 36);

        // The request is enqueued, so it runs asynchronously and its result goes to the fragment's
        // deleteCallback; the dialog closes without waiting for it.
        ApiUtils.getAuthed(photoFragment.getActivity()).deleteListingImage(photoFragment.listingId, UUID.fromString(photoId)).enqueue(photoFragment.deleteCallback);


        dialog.dismiss();
    }

    ConfirmDeletePhotoClickListener(@NonNull PhotoPagerDeleteFragment photoFragment) {
        this.photoFragment = photoFragment;
    }
}
