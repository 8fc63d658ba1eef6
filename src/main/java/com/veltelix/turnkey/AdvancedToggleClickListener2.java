package com.veltelix.turnkey;

import android.view.View;

final class AdvancedToggleClickListener2 implements View.OnClickListener {
  private final CalculatorFragment owner;

  AdvancedToggleClickListener2(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    CalculatorFragment thisFrag = owner;
    String curText = thisFrag.advancedText.getText().toString();
    // Any label other than ADVANCED counts as open, so the tap hides the section.
    if (curText.equals("ADVANCED")) {
      thisFrag.advancedLayout.setVisibility(View.VISIBLE);
      // The scroll is posted so it runs once the newly visible section has its top.
      thisFrag.scrollView.post(new ScrollToPromoRunnable(thisFrag));
      thisFrag.advancedText.setText("SIMPLE");
    } else {
      thisFrag.advancedLayout.setVisibility(View.GONE);
      thisFrag.advancedText.setText("ADVANCED");
    }
  }
}
