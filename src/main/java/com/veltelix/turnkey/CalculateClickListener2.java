package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap shows the owning fragment's pro-mode pitch.
 */
final class CalculateClickListener2 implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculateClickListener2(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.showProModePitch();
  }
}
