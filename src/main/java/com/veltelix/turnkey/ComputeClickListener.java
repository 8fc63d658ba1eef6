package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap only calls showStatePicker on the owning fragment.
 */
final class ComputeClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  ComputeClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.showStatePicker();
  }
}
