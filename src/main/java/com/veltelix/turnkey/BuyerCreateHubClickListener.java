/*
 * On click, shows a create-hub dialog tagged "general" for the activity's selected listing, then
 * closes the hubs drawer.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class BuyerCreateHubClickListener implements View.OnClickListener {
    private final ActivityBuyer activity;

    BuyerCreateHubClickListener(ActivityBuyer activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fm = activity.getFragmentManager();
        // The listing is read at click time, so the dialog uses whichever listing is selected
        // then.
        CreateHubDialog.newInstance(activity.selectedListing, activity).show(fm, "general");
        ViewUtils.closeDrawer(activity.drawerHubs, activity.getApplicationContext());
    }
}
