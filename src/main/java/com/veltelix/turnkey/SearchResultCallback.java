/*
 * Receives the geocode of the search address, stores it in RadarSearchMapFragment's static
 * coordinates, centres the host's map at zoom 14, then starts the property search with the host's
 * capRate as its token.
 */
package com.veltelix.turnkey;

import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class SearchResultCallback implements AddressLookup.GeocodeCallback {
    @Override
    public final void onResult(CoreResult coreResult) {
        this.host.progressDialog.dismiss();
        // A null result clears the static coordinates when a current location is known, so the
        // fallback below uses it.
        if (coreResult != null) {
            RadarSearchMapFragment.searchLatitude = coreResult.latitude;
            RadarSearchMapFragment.searchLongitude = coreResult.longitude;
        } else if (RadarSearchMapFragment.currentLatLng != null) {
            RadarSearchMapFragment.searchLatitude = 0.0;
            RadarSearchMapFragment.searchLongitude = 0.0;
        }

        //fallback when the search has not return search query
        if (RadarSearchMapFragment.searchLatitude == 0.0 && RadarSearchMapFragment.searchLongitude == 0.0) {
            // Both coordinates at 0.0 mean no usable geocode, so currentLatLng is used; googleMap
            // must already be set by onMapReady.
            this.host.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(RadarSearchMapFragment.currentLatLng.latitude, RadarSearchMapFragment.currentLatLng.longitude), 14));
        } else {
            this.host.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(RadarSearchMapFragment.searchLatitude, RadarSearchMapFragment.searchLongitude), 14));
        }

        // searchProperties reads the static coordinates just stored here.
        this.host.searchProperties(String.valueOf(this.host.capRate));
    }

    SearchResultCallback(RadarSearchMapFragment host) {
        this.host = host;
    }

    /**
     * Held so the callback can dismiss its dialog and drive its map and search.
     */
    private final RadarSearchMapFragment host;
}
