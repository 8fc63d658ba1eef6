/*
 * Centres the map on the device's current location at zoom level 10 and stores that position in
 * the fragment's shared static currentLatLng.
 */
package com.veltelix.turnkey;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;

final class MyLocationClickListener implements View.OnClickListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final void onClick(View v) {
        Location myLocation = mapFragment.googleMap.getMyLocation();
        // getMyLocation can return null before a location fix is available. The resulting
        // exception is caught, logged and reported to Crashlytics, and the camera does not move.
        try {
            RadarSearchMapFragment.currentLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            mapFragment.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(RadarSearchMapFragment.currentLatLng, Float.valueOf("10").floatValue()));
        } catch (Exception e) {
            Log.d("Map", "failed to load location ");
            Crashlytics.logException(e);
        }
    }

    MyLocationClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
