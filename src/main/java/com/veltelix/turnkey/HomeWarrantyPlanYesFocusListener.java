/*
 * On a state change of the "yes" view, deselects the no and not-sure warranty views and sets
 * warrantyPlanValue to 1. It ignores the flag and leaves the view itself untouched.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HomeWarrantyPlanYesFocusListener implements OnViewStateListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onStateChanged(View v, boolean isFocused) {
        this.owner.homeWarrantyPlanNo.setSelected(false);
        this.owner.homeWarrantyNotSure.setSelected(false);
        this.owner.warrantyPlanValue = 1;
    }

    HomeWarrantyPlanYesFocusListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
