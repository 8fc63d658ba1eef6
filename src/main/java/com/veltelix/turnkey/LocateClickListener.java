/*
 * Locate-button handler that centers the owning fragment's map on the device's current location at
 * zoom 18.
 */
package com.veltelix.turnkey;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

final class LocateClickListener implements View.OnClickListener {
    private final AgentOnDemandFragment owner;

    LocateClickListener(AgentOnDemandFragment agentSearchFragment) {
        this.owner = agentSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        // getMyLocation() returns null when no location fix is available; getLatitude() then
        // throws inside the try.
        Location currentMyLocation = owner.map.getMyLocation();
        try {
            // Static field, so the last located point is shared by every AgentOnDemandFragment
            // instance.
            AgentOnDemandFragment.currentLocation = new LatLng(currentMyLocation.getLatitude(), currentMyLocation.getLongitude());
            owner.map.animateCamera(CameraUpdateFactory.newLatLngZoom(AgentOnDemandFragment.currentLocation, 18.0f));
        } catch (Exception e) {
            Log.d("Map", "failed to load location ");
            Crashlytics.logException(e);
        }
    }
}
