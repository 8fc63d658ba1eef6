/*
 * Forwards each click to the calculator fragment's showStatePicker and keeps no state of its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CalculatorStatePickerClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculatorStatePickerClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.showStatePicker();
  }
}
