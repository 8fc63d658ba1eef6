/*
 * On a state change of the "no" view, deselects the yes and not-sure warranty views and sets
 * warrantyPlanValue to 0. It ignores the flag and leaves the view itself untouched.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HomeWarrantyPlanNoFocusListener implements OnViewStateListener {
    private final MakeOfferFinancingFragment owner;

    @Override
    public final void onStateChanged(View v, boolean isFocused) {
        this.owner.homeWarrantyPlanYes.setSelected(false);
        this.owner.homeWarrantyNotSure.setSelected(false);
        this.owner.warrantyPlanValue = 0;
    }

    HomeWarrantyPlanNoFocusListener(MakeOfferFinancingFragment fragment) {
        this.owner = fragment;
    }
}
