/*
 * Shows or hides the calculator's pro-mode section, reading the label text to decide which.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CalculatorProModeToggleListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculatorProModeToggleListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    String curText = owner.proLabel.getText().toString();
    // Only the exact text SHOW PRO MODE opens the section; any other label hides it and resets the
    // text.
    if (curText.equals("SHOW PRO MODE")) {
      owner.proLayout.setVisibility(View.VISIBLE);
      owner.proLabel.setText("HIDE PRO MODE");
    } else {
      owner.proLayout.setVisibility(View.GONE);
      owner.proLabel.setText("SHOW PRO MODE");
    }
  }
}
