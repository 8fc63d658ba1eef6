/*
 * Opens a date picker seeded with the calculator's purchase date, targeted at the calculator under
 * request code 12. That code tells its result apart from the sale-date picker's 13.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class CalculatorPurchaseDateClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculatorPurchaseDateClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    FragmentManager fragmentManager = owner.getFragmentManager();
    DatePickerFragment dialog = DatePickerFragment.newInstance(owner.purchaseDate);
    dialog.setTargetFragment(owner, 12);
    dialog.show(fragmentManager, "date");
  }
}
