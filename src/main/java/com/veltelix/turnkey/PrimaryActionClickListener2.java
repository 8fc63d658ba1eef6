package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddWork2Click on the owning fragment.
 */
final class PrimaryActionClickListener2 implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  PrimaryActionClickListener2(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddWork2Click();
  }
}
