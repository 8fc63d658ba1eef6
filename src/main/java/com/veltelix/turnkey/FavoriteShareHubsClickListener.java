/*
 * Click handler on a favorite listing row that opens the hub view for that row's map response, in
 * whichever of the buyer or seller activities hosts the adapter.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class FavoriteShareHubsClickListener implements View.OnClickListener {
    private final FavoriteListingsAdapter host;
    private final MapResponse mapResponse;

    @Override
    public final void onClick(final View mapView) {
        // Each check wraps the row's map response in its own ListingLoader; a context that is
        // neither activity gets no response to the click.
        if (host.context instanceof ActivityBuyer) {
            ((ActivityBuyer) host.context).showListingHubs(new ListingLoader(mapResponse));
        }

        if (host.context instanceof ActivitySeller) {
            ((ActivitySeller) host.context).showHubSelection(new ListingLoader(mapResponse));
        }


    }

    FavoriteShareHubsClickListener(final FavoriteListingsAdapter host, final MapResponse mapResponse) {
        this.host = host;
        this.mapResponse = mapResponse;
    }
}
