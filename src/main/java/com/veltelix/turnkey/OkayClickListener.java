/*
 * Sends the buyer back home when the okay text is tapped, by way of the fragment's
 * navigateBackToBuyer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OkayClickListener implements View.OnClickListener {
    private final BuyerPrequalUploadFragment fragment;

    OkayClickListener(BuyerPrequalUploadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.navigateBackToBuyer();
    }
}
