/*
 * Toggles the calculator's advanced section, using the toggle's own label text as the open/closed
 * state.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CalculatorAdvancedToggleClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculatorAdvancedToggleClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    String curText = owner.advancedText.getText().toString();
    // Any text other than exactly ADVANCED counts as open, so changing that label string elsewhere
    // would stop the section from opening.
    if (curText.equals("ADVANCED")) {
      owner.advancedLayout.setVisibility(View.VISIBLE);
      // Posted to the scroll view so the scroll runs on a later pass, after this click returns.
      owner.scrollView.post(new ScrollToPromoRunnable(owner));
      owner.advancedText.setText("SIMPLE");
    } else {
      owner.advancedLayout.setVisibility(View.GONE);
      owner.advancedText.setText("ADVANCED");
    }
  }
}
