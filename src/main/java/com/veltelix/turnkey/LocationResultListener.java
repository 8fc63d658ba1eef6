/*
 * Geocode callback for DetermineHomeSizeFragment. It writes the search point into the fragment's
 * fields, then sends the listing query whose response goes to the fragment's mapResponseCallback.
 */
package com.veltelix.turnkey;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.MapRequest;

final class LocationResultListener implements AddressLookup.GeocodeCallback {

    private final DetermineHomeSizeFragment fragment;

    LocationResultListener(DetermineHomeSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(CoreResult result) {
        // A null result falls back to the fragment's suggested coordinates.
        if(result!=null) {
            fragment.searchLat = result.latitude;
            fragment.searchLng = result.longitude;
        } else {
            fragment.searchLng = fragment.suggestedLng;
            fragment.searchLat = fragment.suggestedLat;
        }

        double maxPrice, minPrice;
        // The same price band as the fragment's direct path: 0 as the minimum above a 1,000,000
        // budget, otherwise 80%. The maximum is always 120%.
        if (fragment.budget > 1000000d) {
            minPrice = 0;
        } else {
            double lowMult = .8;
            minPrice = Math.round(fragment.budget * lowMult);
        }
        double mult = 1.2;
        maxPrice = Math.round(fragment.budget * mult);

        // Unlike the fragment's direct request, no property or listing types are set here.
        MapRequest request = new MapRequest.MapRequestBuilder()
                .bounds(Bounds.around(fragment.searchLat, fragment.searchLng, 3d))
                .priceRange(minPrice, maxPrice)
                .build();
        ApiUtils.getAuthed(fragment.getActivity()).mapsQuery(request).enqueue(fragment.mapResponseCallback);

    }
}
