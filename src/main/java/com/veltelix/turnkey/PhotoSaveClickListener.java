/*
 * Routes a click on the gallery's save button to PhotoPagerFragment.notifyActivity, which sends
 * the listing to the host activity.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PhotoSaveClickListener implements View.OnClickListener {
    private final PhotoPagerFragment fragment;

    PhotoSaveClickListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.notifyActivity();
    }
}
