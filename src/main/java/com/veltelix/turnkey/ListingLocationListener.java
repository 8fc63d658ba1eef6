/*
 * Receives the geocoded position of the price dialog's listing and writes its latitude and
 * longitude onto that listing. It then starts the first comparables search at radius 1. A null
 * result stops the chain there.
 */
package com.veltelix.turnkey;

import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class ListingLocationListener implements AddressLookup.GeocodeCallback {
    private final PriceRecommendationDialog dialog;
    ListingLocationListener(PriceRecommendationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(CoreResult result) {
        if (result != null) {
            dialog.listing.setLat(result.latitude);
            dialog.listing.setLon(result.longitude);

            dialog.search(1);
        }
    }
}
