/*
 * Routes a click on the pager's hub button to PhotoPagerNoSaveFragment.notifyActivity, which asks
 * the host activity to show hub choices.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NoSaveClickListener implements View.OnClickListener {
    private final PhotoPagerNoSaveFragment fragment;

    NoSaveClickListener(PhotoPagerNoSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.notifyActivity();
    }
}
