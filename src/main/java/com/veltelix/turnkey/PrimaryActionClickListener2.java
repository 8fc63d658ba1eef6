package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls onAddWork2Click on the owning fragment.
 */
final class PrimaryActionClickListener2 implements View.OnClickListener {
  private final ImportantPlacesFragment2 owner;

  PrimaryActionClickListener2(ImportantPlacesFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onAddWork2Click();
  }
}
