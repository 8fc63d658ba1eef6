/*
 * Closes the repairs screen right away when okay is tapped, whether or not the progress update has
 * finished.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SellerRepairsOkayListener implements View.OnClickListener {
    private final SellerRepairsFragment fragment;

    SellerRepairsOkayListener(SellerRepairsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.closeFragment();
    }
}
