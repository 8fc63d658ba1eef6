package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DateClickListener3 implements View.OnClickListener {
  private final CalculatorFragment owner;

  DateClickListener3(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    CalculatorFragment thisFrag = owner;
    FragmentManager fragmentManager = thisFrag.getFragmentManager();
    DatePickerFragment dialog = DatePickerFragment.newInstance(thisFrag.purchaseDate);
    // Request code 14 lets the fragment tell this picker's result apart; it opens at the purchase
    // date.
    dialog.setTargetFragment(thisFrag, 14);
    dialog.show(fragmentManager, "date");
  }
}
