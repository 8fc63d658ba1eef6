/*
 * Handles a tap on a property row's hub button. It wraps that row's listing in a ListingLoader and
 * passes it to the host activity, whose type decides which hub screen opens.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class BuyerSellerClickListener implements View.OnClickListener {
    private final PropertiesFromHomeAlertFragment.PropertyAdapter holder;
    private final MapResponse response;

    BuyerSellerClickListener(PropertiesFromHomeAlertFragment.PropertyAdapter holder, MapResponse response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // Buyer hosts open listing hubs and seller hosts open hub selection; with any other host
        // activity the tap does nothing.
        if(holder.fragment.getActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) holder.fragment.getActivity())
                    .showListingHubs(new ListingLoader(response));
        }
        if(holder.fragment.getActivity() instanceof ActivitySeller) {
            ((ActivitySeller) holder.fragment.getActivity())
                    .showHubSelection(new ListingLoader(response));
        }
    }
}
