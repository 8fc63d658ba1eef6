/*
 * Removes one expense row from the calculator's expense layout when that row's remove control is
 * clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RemoveExpenseRowListener implements View.OnClickListener {
  private final CalculatorFragment owner;
  private final View view;

  RemoveExpenseRowListener(CalculatorFragment owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    // this.view is the row captured at construction, not the clicked control passed in.
    owner.expenseLayout.removeView(this.view);
    owner.expenseViews.remove(view);
  }
}
