package com.veltelix.turnkey;

import android.view.View;

/**
 * The label text is the only state. The strings compared here and set below must stay the same.
 */
final class AdvancedToggleListener3 implements View.OnClickListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onClick(View view) {
    MortgageCalculatorDialog cal = this.dialog;
    if (cal.advancedToggle.getText().toString().equals("Advanced")) {
      cal.advancedLayout.setVisibility(View.VISIBLE);
      // Posted so the scroll runs after layout has given the shown section its position.
      cal.scrollLayout.post(new ScrollToAdvancedRunnable2(cal));
        cal.advancedToggle.setText("Simple");
      } else {
        cal.advancedLayout.setVisibility(View.GONE);
        cal.advancedToggle.setText("Advanced");
      }
    }

  AdvancedToggleListener3(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
