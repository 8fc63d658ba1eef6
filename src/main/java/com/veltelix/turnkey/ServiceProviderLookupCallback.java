/*
 * Receives the geocoding result for the service provider map dialog and first dismisses its
 * loading spinner. A null result shows the error text. Otherwise it sets the map controls, drops a
 * black marker at the returned coordinates and moves the camera there at zoom level 14.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class ServiceProviderLookupCallback implements AddressLookup.GeocodeCallback {

    private final ServiceProviderMapDialog dialog;

    @Override
    public void onResult(CoreResult result) {
        dialog.loadingDialog.dismiss();
        // The map stays without a marker in this case.
        if (result == null) {
            dialog.errorText.setVisibility(View.VISIBLE);
            return;
        }
        double latitude = result.latitude, longitude = result.longitude;
        dialog.map.getUiSettings().setMyLocationButtonEnabled(false);
        dialog.map.getUiSettings().setZoomControlsEnabled(true);
        dialog.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_marker_black));
        // Anchor (0, 1) places the icon's bottom-left corner, not its center, on the coordinates.
        dialog.map.addMarker(markerOptions.anchor(0.0f, 1.0f).position(new LatLng(latitude, longitude)));
        dialog.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
    }

    ServiceProviderLookupCallback(ServiceProviderMapDialog dialog) {
        this.dialog = dialog;
    }
}
