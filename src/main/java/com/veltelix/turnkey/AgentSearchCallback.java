/*
 * Geocode completion for AgentOnDemandFragment: it dismisses the progress dialog, centres the map
 * at zoom 14 on the found place or on the static currentLocation, then opens a second,
 * agent-search progress dialog.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class AgentSearchCallback implements AddressLookup.GeocodeCallback {

    // centre the map on the geocoded place, or on the user's location when none was found
    @Override
    public void onResult(CoreResult place) {
        // Needs owner.progressDialog and owner.map to be set; map stays null until onMapReady
        // runs.
        owner.progressDialog.dismiss();
        if (place == null) {
            owner.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AgentOnDemandFragment.currentLocation.latitude,
                AgentOnDemandFragment.currentLocation.longitude
            ), 14.0F));
        } else {
            owner.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.latitude, place.longitude),
                    14.0F
            ));
        }

        // Replaces the field with a new cancelable dialog; within this callback it is dismissed
        // only by the user or by the next geocode result.
        owner.progressDialog =
            ProgressDialog.show(owner.getActivity(), "Agent Search", "Searching for Agents...", true, true);
    }

    private final AgentOnDemandFragment owner;

    AgentSearchCallback(AgentOnDemandFragment agentSearchFragment) {
        this.owner = agentSearchFragment;
    }
}
