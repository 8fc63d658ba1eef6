/*
 * Receives the geocoding result for an entered address. On success it stores the location in
 * UpdateListingFragment and asks the authenticated API for a previous listing at that address,
 * with the reply going to the fragment's listingCallback.
 */
package com.veltelix.turnkey;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class ListingSelectedListener implements AddressLookup.GeocodeCallback {
    private final UpdateListingFragment fragment;

    ListingSelectedListener(UpdateListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(CoreResult result) {
        if (result != null) {
            fragment.listingLocation = result;

            ApiUtils.getAuthed(fragment.getActivity())
                    .getPreviousListingByAddress(result.address).enqueue(fragment.listingCallback);
        } else {
            // A null result means no lookup follows, so the progress dialog is dismissed here.
            fragment.progressDialog.dismiss();
        }
    }
}
