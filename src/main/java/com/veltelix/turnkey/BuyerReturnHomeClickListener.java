/*
 * Sends the buyer activity back to its home fragment on each click, the same action as the home
 * image listener.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BuyerReturnHomeClickListener implements View.OnClickListener {

    private final ActivityBuyer activity;

    BuyerReturnHomeClickListener(ActivityBuyer activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showHomeFragment();

    }
}
