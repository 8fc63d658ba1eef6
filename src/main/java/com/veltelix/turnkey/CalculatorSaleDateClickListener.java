/*
 * Opens a date picker seeded with the sale date, targeted at the calculator under request code 13.
 * That code tells its result apart from the purchase-date picker's 12.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class CalculatorSaleDateClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  CalculatorSaleDateClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    FragmentManager fragmentManager = owner.getFragmentManager();
    DatePickerFragment dialog = DatePickerFragment.newInstance(owner.saleDate);
    dialog.setTargetFragment(owner, 13);
    dialog.show(fragmentManager, "date");
  }
}
