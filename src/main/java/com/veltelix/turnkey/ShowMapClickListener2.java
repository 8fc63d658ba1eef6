package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddPoi5Click on the owning fragment.
 */
final class ShowMapClickListener2 implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  ShowMapClickListener2(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi5Click();
  }
}
