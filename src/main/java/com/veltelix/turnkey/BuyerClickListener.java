/*
 * Click handler that forwards every click to the owning ActivityBuyer, which then shows its home
 * fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BuyerClickListener implements View.OnClickListener {
    private final ActivityBuyer buyer;

    @Override
    public final void onClick(View v) {
        buyer.showHomeFragment();
    }

    BuyerClickListener(ActivityBuyer activity) {
        this.buyer = activity;
    }
}
