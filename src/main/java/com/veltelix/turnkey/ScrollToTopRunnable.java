/*
 * Scrolls the fragment's masterScrollView fully down; it reads the package-private field, so it
 * must run after onCreateView has assigned it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ScrollToTopRunnable implements Runnable {

    private final ListingDetailFragment parent;

    ScrollToTopRunnable(final ListingDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.masterScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
