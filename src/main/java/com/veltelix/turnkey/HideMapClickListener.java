package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddPoi4Click on the owning fragment.
 */
final class HideMapClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  HideMapClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi4Click();
  }
}
