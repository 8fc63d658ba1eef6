package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls calculate on the owning fragment.
 */
final class CalculateClickListener2 implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculateClickListener2(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.calculate();
  }
}
