package com.veltelix.turnkey;

import com.google.android.gms.maps.model.LatLng;
import com.veltelix.turnkeycore.Model.TurnKeyLocation;

final class LocationMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
  private final ImportantPlacesFragment2 owner;

  LocationMarkerClickListener(ImportantPlacesFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
    ImportantPlacesFragment2 thisFrag = owner;
    LatLng latLng = marker.getPosition();

    // Each slot matching the tapped marker gets an empty location and a Reselect label, so it can
    // be picked again.
    if (latLng.equals(thisFrag.work1.getLatLng())) {
      // The checks are independent, so every matching slot is reset, not just the first.
      thisFrag.work1 = new TurnKeyLocation();
      thisFrag.workButton1.setText("Reselect");
    }

    if (latLng.equals(thisFrag.work2.getLatLng())) {
      thisFrag.work2 = new TurnKeyLocation();
      thisFrag.workButton2.setText("Reselect");
    }

    if (latLng.equals(thisFrag.poi1.getLatLng())) {
      thisFrag.poi1 = new TurnKeyLocation();
      thisFrag.poiButton3.setText("Reselect");
    }

    if (latLng.equals(thisFrag.poi2.getLatLng())) {
      thisFrag.poi2 = new TurnKeyLocation();
      thisFrag.poiButton4.setText("Reselect");
    }

    if (latLng.equals(thisFrag.poi3.getLatLng())) {
      thisFrag.poi3 = new TurnKeyLocation();
      thisFrag.poiButton5.setText("Reselect");
    }

    marker.remove();
  }
}
