/*
 * Handles a tap on the map in the on-demand agent search. The search button goes back to "Search
 * for Agent", and any selected marker gets the icon of its kind back.
 */
package com.veltelix.turnkey;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

final class AgentMapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    private final AgentOnDemandFragment owner;

    AgentMapClickListener(AgentOnDemandFragment agentSearchFragment) {
        this.owner = agentSearchFragment;
    }

    @Override
    public final void onMapClick(com.google.android.gms.maps.model.LatLng point) {
        // The label is reset even when no marker is selected.
        owner.searchButton.setText("Search for Agent");
        if (owner.selectedMarker != null) {
            // markerType picks the icon: 0 listed house, 1 favourite listing, 2 housemate listing.
            // Any other value leaves the icon unchanged.
            switch (owner.markerType) {
                case 0:
                    owner.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.listed_house_icon));
                    return;
                case 1:
                    owner.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fav_listing_icon));
                    return;
                case 2:
                    owner.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.housemate_listing_icon));
                    return;
                default:
                    return;
            }
        }
    }
}
