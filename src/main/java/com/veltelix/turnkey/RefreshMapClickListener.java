/*
 * Forwards a click on the bound view to the work-places fragment's updateCircles and keeps no
 * other state.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RefreshMapClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  RefreshMapClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.updateCircles();
  }
}
