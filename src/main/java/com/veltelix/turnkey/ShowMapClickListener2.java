package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddPoi5Click on the owning fragment.
 */
final class ShowMapClickListener2 implements View.OnClickListener {
  private final ImportantPlacesFragment2 owner;

  ShowMapClickListener2(ImportantPlacesFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddPoi5Click();
  }
}
