package com.veltelix.turnkey;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

/**
 * Geocode handler of the new-listing search: keeps the result in geoResult and looks up an
 * earlier listing at that address, whose reply fills the form through listingCallback.
 */
final class ListingChangeListener implements AddressLookup.GeocodeCallback {
    private final NewListingFragment fragment;

    ListingChangeListener(NewListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(CoreResult result) {
        if (result != null) {
            fragment.geoResult = result;
            ApiUtils.getAuthed(fragment.getActivity())
                    .getPreviousListingByAddress(result.address).enqueue(fragment.listingCallback);
        } else {
            // A null result ends the flow here, so the progress dialog is closed.
            fragment.progressDialog.dismiss();
        }
    }
}
