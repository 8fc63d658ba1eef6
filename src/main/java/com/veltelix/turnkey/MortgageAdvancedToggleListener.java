/*
 * Shows or hides the mortgage dialog's advanced section on each click, reading the toggle's own
 * label as the current state.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MortgageAdvancedToggleListener implements View.OnClickListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onClick(View view) {
    if (dialog.advancedToggle.getText().toString().equals("Advanced")) {
      dialog.advancedLayout.setVisibility(View.VISIBLE);
      // Posted so the scroll runs later on the UI thread, after the now-visible section has been
      // laid out and has a top.
      dialog.scrollLayout.post(new MortgageScrollToAdvancedRunnable(dialog));
        dialog.advancedToggle.setText("Simple");
      } else {
        dialog.advancedLayout.setVisibility(View.GONE);
        dialog.advancedToggle.setText("Advanced");
      }
    }

  MortgageAdvancedToggleListener(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
