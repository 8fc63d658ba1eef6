/*
 * Relabels the calculator's summary and total views when a check box changes: checked shows "$"
 * and "/year", unchecked shows an empty label and "%".
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class UnitToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final CalculatorFragment owner;

  UnitToggleCheckedListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The state comes from propertyTaxCheckBox itself, not the isChecked argument, so the labels
    // always follow that box.
    if (owner.propertyTaxCheckBox.isChecked()) {
      owner.summaryView.setText("$");
      owner.totalView.setText("/year");
    } else {
      owner.summaryView.setText("");
      owner.totalView.setText("%");
    }
  }
}
