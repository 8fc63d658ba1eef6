/*
 * Receives a geocoding result for PropertyMapDialog and dismisses its loading dialog first on
 * every call. A found location gets a black marker on the map, and the camera animates to it at
 * zoom level 14 with zoom controls on and the my-location button off.
 */
package com.veltelix.turnkey;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class MapLocationCallback implements AddressLookup.GeocodeCallback {
    private final PropertyMapDialog owner;

    @Override
    public final void onResult(CoreResult coreResult) {
        owner.loadingDialog.dismiss();
        if (coreResult != null) {
            double d = coreResult.latitude;
            double d2 = coreResult.longitude;
            // The map UI settings are applied only when a location is found, so a null result
            // leaves them as they were.
            owner.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            owner.googleMap.getUiSettings().setZoomControlsEnabled(true);
            owner.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            com.google.android.gms.maps.GoogleMap map = owner.googleMap;
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_marker_black));
            // Anchor (0, 1) places the icon's bottom-left corner on the point rather than its
            // centre.
            map.addMarker(markerOptions.anchor(0.0f, 1.0f).position(new LatLng(d, d2)));
            owner.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(d, d2), 14.0f));
            return;
        }
        // A null result leaves the map untouched and only reveals the error text.
        owner.errorText.setVisibility(View.VISIBLE);
    }

    MapLocationCallback(PropertyMapDialog propertyMapDialog) {
        this.owner = propertyMapDialog;
    }
}
