/*
 * Removes one revenue row from the calculator's revenue layout when that row's remove control is
 * clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RemoveRevenueRowListener implements View.OnClickListener {
  private final CalculatorFragment owner;
  private final View view;

  RemoveRevenueRowListener(CalculatorFragment owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    // this.view is the row captured at construction, not the clicked control passed in.
    owner.revenueLayout.removeView(this.view);
    owner.revenueViews.remove(view);
  }
}
