/*
 * Clears a chosen location when its map info window is tapped. The tapped marker's position is
 * compared with each of the five location slots on the work-places fragment; a matching slot is
 * replaced by an empty TurnKeyLocation and its button reads "Reselect".
 */
package com.veltelix.turnkey;

import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;

final class LocationMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
  private final WorkPlacesFragment owner;

  LocationMarkerClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
    LatLng latLng = marker.getPosition();

    // The five checks are independent rather than an else-if chain, so if two slots hold the same
    // position, both are cleared by one tap.
    if (latLng.equals(owner.work1.getLatLng())) {
      owner.work1 = new TurnKeyLocation();
      owner.workButton1.setText("Reselect");
    }

    if (latLng.equals(owner.work2.getLatLng())) {
      owner.work2 = new TurnKeyLocation();
      owner.workButton2.setText("Reselect");
    }

    if (latLng.equals(owner.poi1.getLatLng())) {
      owner.poi1 = new TurnKeyLocation();
      owner.poiButton3.setText("Reselect");
    }

    if (latLng.equals(owner.poi2.getLatLng())) {
      owner.poi2 = new TurnKeyLocation();
      owner.poiButton4.setText("Reselect");
    }

    if (latLng.equals(owner.poi3.getLatLng())) {
      owner.poi3 = new TurnKeyLocation();
      owner.poiButton5.setText("Reselect");
    }

    // The marker is removed whether or not any slot matched.
    marker.remove();
  }
}
