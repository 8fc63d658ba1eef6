package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap shows the owning fragment's pro-mode pitch.
 */
final class BuyProClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  BuyProClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.showProModePitch();
  }
}
