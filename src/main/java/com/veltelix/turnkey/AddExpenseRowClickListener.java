/*
 * Forwards any tap to the calculator fragment so it adds an expense row. It hands on the
 * FragmentManager given at construction rather than one looked up at click time.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AddExpenseRowClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;
  private final FragmentManager fragmentManager;

  AddExpenseRowClickListener(CalculatorFragment owner,
    FragmentManager fragmentManager) {
    this.owner = owner;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void onClick(View view) {
    owner.addExpenseRow(fragmentManager);
  }
}
