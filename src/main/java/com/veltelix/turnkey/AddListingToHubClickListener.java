/*
 * On a click, asks the server to add every listing in the owning seller activity's map results to
 * the given hub, sends each reply to that activity's shared add callback, and then closes the hubs
 * drawer.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.MapResponse;

final class AddListingToHubClickListener implements View.OnClickListener {
    private final ActivitySeller.HubButtonsCallback owner;
    private final HubsResponse hub;
    AddListingToHubClickListener(ActivitySeller.HubButtonsCallback owner, HubsResponse hub) {
        this.owner = owner;
        this.hub = hub;
    }

    @Override
    public final void onClick(View view) {
        for (MapResponse mapResponse : owner.activity.mapResponses) {
            ApiUtils.getAuthed(owner.activity.getParent())
                    .addListingToHub(hub.getId(), mapResponse.getListingId())
                    .enqueue(owner.activity.addToHubCallback);
            // Set inside the loop, so it is written once per listing. With an empty list it is
            // never changed, but the drawer still closes.
            owner.activity.hubName = hub.getTitle();
        }
        ViewUtils.closeDrawer(owner.activity.hubsDrawer, owner.activity);
    }
}
