/*
 * Geocode callback for the work-places search: it closes the progress dialog, saves any returned
 * coordinates in the fragment's static selection, and animates the map camera to zoom 14. The
 * camera goes to that selection, or to the current location when both selected coordinates are
 * exactly zero.
 */
package com.veltelix.turnkey;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;

final class ImportantPlaceSearchCallback implements AddressLookup.GeocodeCallback {

  private final WorkPlacesFragment owner;

  ImportantPlaceSearchCallback(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onResult(CoreResult result) {
    // Dismissed before anything else, so the dialog closes whether or not a result came back.
    owner.progressDialog.dismiss();

    // A null result keeps the earlier static selection, so the camera returns to the previous
    // point, or to the current location while the selection is still 0, 0.
    if (result != null) {
      WorkPlacesFragment.selectedLatitude = result.latitude;
      WorkPlacesFragment.selectedLongitude = result.longitude;
    }

    // fall back to the current location when no coordinates are selected
    if (WorkPlacesFragment.selectedLatitude.doubleValue() == 0.0
        && WorkPlacesFragment.selectedLongitude.doubleValue() == 0.0) {
      owner.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
        WorkPlacesFragment.currentLocation.latitude,
        WorkPlacesFragment.currentLocation.longitude), 14.0F));
    } else {
      owner.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
        WorkPlacesFragment.selectedLatitude.doubleValue(),
        WorkPlacesFragment.selectedLongitude.doubleValue()), 14.0F));
    }
  }
}
