package com.veltelix.turnkey;

import android.view.View;

final class ToggleRowsClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  ToggleRowsClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  /**
   * Reveals hidden location buttons step by step. With workButton2 and poiButton4 both GONE, a
   * first click shows both; a second click sees both VISIBLE and shows poiButton5.
   */
  @Override
  public final void onClick(View v) {

    if (owner.workButton2.getVisibility() == View.GONE) {
      owner.workButton2.setVisibility(View.VISIBLE);
    }

    if (owner.poiButton4.getVisibility() == View.GONE) {
      owner.poiButton4.setVisibility(View.VISIBLE);
    } else if (owner.poiButton4.getVisibility() == View.VISIBLE &&
               owner.workButton2.getVisibility() == View.VISIBLE) {
      owner.poiButton5.setVisibility(View.VISIBLE);
    }
  }
}
