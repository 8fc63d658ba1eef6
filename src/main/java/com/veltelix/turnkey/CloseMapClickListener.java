package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddWork1Click on the owning fragment.
 */
final class CloseMapClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  CloseMapClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddWork1Click();
  }
}
