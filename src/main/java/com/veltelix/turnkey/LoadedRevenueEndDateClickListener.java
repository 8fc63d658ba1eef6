/*
 * Opens a date picker seeded with the calculator fragment's purchaseDate and sends the picked date
 * back to that fragment under request code 15, the same code the expense end-date handler uses.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class LoadedRevenueEndDateClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  LoadedRevenueEndDateClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    FragmentManager fragmentManager = owner.getFragmentManager();
    DatePickerFragment dialog = DatePickerFragment.newInstance(owner.purchaseDate);
    dialog.setTargetFragment(owner, 15);
    dialog.show(fragmentManager, "date");
  }
}
