package com.veltelix.turnkey;

import android.view.View;

final class ProModeToggleListener2 implements View.OnClickListener {
  private final CalculatorFragment owner;

  ProModeToggleListener2(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    CalculatorFragment thisFrag = owner;
    String curText = thisFrag.proLabel.getText().toString();
    // The label is both state and display; any text other than SHOW PRO MODE counts as shown and
    // hides the section.
    if (curText.equals("SHOW PRO MODE")) {
      thisFrag.proLayout.setVisibility(View.VISIBLE);
      thisFrag.proLabel.setText("HIDE PRO MODE");
    } else {
      thisFrag.proLayout.setVisibility(View.GONE);
      thisFrag.proLabel.setText("SHOW PRO MODE");
    }
  }
}
