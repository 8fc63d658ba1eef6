/*
 * Sends the seller from the disclosure explanation to the host activity's showHomeSearch when okay
 * is tapped, through the fragment's closeToSeller.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SpdsOkayListener implements View.OnClickListener {
    private final SellerSpdsExplanationFragment fragment;

    SpdsOkayListener(SellerSpdsExplanationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.closeToSeller();
    }
}
