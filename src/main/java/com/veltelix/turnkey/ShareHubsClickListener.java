/*
 * Swaps the buyer activity's hubs drawer for a sharing list: it builds a share fragment from the
 * activity's map responses, places it in the hubs list container, hides the drawer and shows the
 * container.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

final class ShareHubsClickListener implements View.OnClickListener {
    private final ActivityBuyer activity;

    ShareHubsClickListener(ActivityBuyer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HubShareFragment newFragment = HubShareFragment.newInstanceForMaps(activity.mapResponses);
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so repeated taps don't stack
        // copies.
        transaction.replace(activity.hubsListLayout.getId(), newFragment, "FragmentShareHubs");
        transaction.commit();
        ViewUtils.hideView(activity.drawerHubs, activity);
        ViewUtils.showView(activity.hubsListLayout, activity);
    }
}
