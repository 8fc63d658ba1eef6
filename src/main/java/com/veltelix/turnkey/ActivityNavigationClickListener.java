/*
 * Click listener that sends any tap on its view to the seller activity's home search screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ActivityNavigationClickListener implements View.OnClickListener {

    private final ActivitySeller activity;

    ActivityNavigationClickListener(ActivitySeller activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showHomeSearch();
    }
}
