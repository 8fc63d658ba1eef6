/*
 * Resets the work-places screen: it clears everything drawn on the map, empties all five location
 * slots and restores each button's default label.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.TurnKeyLocation;

final class ResetLocationsClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  ResetLocationsClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.googleMap.clear();
    // suggestedCircle must be non-null here, since remove is called on it directly.
    owner.suggestedCircle.remove();

    // Unlike a single marker tap, which sets "Reselect", a reset puts back each slot's original
    // label.
    owner.work1 = new TurnKeyLocation();
    owner.workButton1.setText("Work 1");

    owner.work2 = new TurnKeyLocation();
    owner.workButton2.setText("Work 2");

    owner.poi1 = new TurnKeyLocation();
    owner.poiButton3.setText("POI 1");

    owner.poi2 = new TurnKeyLocation();
    owner.poiButton4.setText("POI 2");

    owner.poi3 = new TurnKeyLocation();
    owner.poiButton5.setText("POI 3");
  }
}
