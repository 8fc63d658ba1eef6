/*
 * Opens a PercentDialog seeded with the calculator fragment's current interestRate and titled
 * "Interest Rate" whenever the bound view is clicked.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateDialogListener implements View.OnClickListener {
  private final CalculatorFragment owner;
  private final FragmentManager fragmentManager;

  InterestRateDialogListener(CalculatorFragment owner, FragmentManager fragmentManager) {
    this.owner = owner;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void onClick(View view) {
    PercentDialog dialog = PercentDialog.newInstance(owner.interestRate, "Interest Rate");
    // Request code 24 lets the owning fragment tell this dialog's result apart from other dialogs
    // that target it.
    dialog.setTargetFragment(owner, 24);
    dialog.show(fragmentManager, "general");
  }
}
