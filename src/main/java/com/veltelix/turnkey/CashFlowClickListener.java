/*
 * Each click asks the owning calculator fragment to open its cash-flow view through openCashFlow.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CashFlowClickListener implements View.OnClickListener {
  private final CalculatorFragment owner;

  CashFlowClickListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.openCashFlow();
  }
}
