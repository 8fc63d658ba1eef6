/*
 * Replaces the hubs list container's content with a share fragment for the selected listing. It
 * then collapses the hubs drawer and expands that container.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class BuyerHubShareClickListener implements View.OnClickListener {

    // show the hub sharing fragment in the hubs list container
    @Override
    public void onClick(View v) {
        // Reaches the activity through the callback's activity field and reads the listing at
        // click time.
        HubShareFragment fragment = HubShareFragment.newInstance(buyerActivity.activity.selectedListing);
        FragmentManager fragmentManager = buyerActivity.activity.getFragmentManager();
        // The tag FragmentShareHubs lets the fragment be found later by tag. commit is
        // asynchronous, so the fragment attaches after this method returns.
        fragmentManager.beginTransaction().replace(buyerActivity.activity.hubsListLayout.getId(), fragment, "FragmentShareHubs").commit();
        ViewUtils.collapseView(buyerActivity.activity.drawerHubs, buyerActivity.activity);
        ViewUtils.expandView(buyerActivity.activity.hubsListLayout, buyerActivity.activity);
    }

    private final ActivityBuyer.HubsListCallback buyerActivity;

    BuyerHubShareClickListener(ActivityBuyer.HubsListCallback activityBuyer) {
        this.buyerActivity = activityBuyer;
    }
}
