package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.TurnKeyLocation;

final class ResetLocationsClickListener implements View.OnClickListener {
  private final ImportantPlacesFragment2 owner;

  ResetLocationsClickListener(ImportantPlacesFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    ImportantPlacesFragment2 thisFrag = owner;
    thisFrag.googleMap.clear();
    thisFrag.suggestedCircle.remove();

    thisFrag.work1 = new TurnKeyLocation();
    thisFrag.workButton1.setText("Work 1");

    thisFrag.work2 = new TurnKeyLocation();
    thisFrag.workButton2.setText("Work 2");

    thisFrag.poi1 = new TurnKeyLocation();
    thisFrag.poiButton3.setText("POI 1");

    thisFrag.poi2 = new TurnKeyLocation();
    thisFrag.poiButton4.setText("POI 2");

    thisFrag.poi3 = new TurnKeyLocation();
    thisFrag.poiButton5.setText("POI 3");
  }
}
