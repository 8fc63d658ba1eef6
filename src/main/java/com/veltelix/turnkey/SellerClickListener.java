/*
 * Forwards any click on the attached view to the owning seller activity's showHomeSearch.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SellerClickListener
implements View.OnClickListener {
    private final ActivitySeller activity;

    @Override
    public final void onClick(View view) {
        this.activity.showHomeSearch();
    }

    SellerClickListener(ActivitySeller activitySeller) {
        this.activity = activitySeller;
    }
}
