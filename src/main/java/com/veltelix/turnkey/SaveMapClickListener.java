package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddPoi3Click on the owning fragment.
 */
final class SaveMapClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  SaveMapClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi3Click();
  }
}
