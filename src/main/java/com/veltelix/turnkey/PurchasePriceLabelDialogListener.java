/*
 * Opens a decimal input dialog titled "Purchase Price", seeded with the calculator's current
 * purchase price and targeting the calculator fragment under request code 21.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class PurchasePriceLabelDialogListener implements View.OnClickListener {
  private final CalculatorFragment owner;
  private final FragmentManager fragmentManager;

  PurchasePriceLabelDialogListener(CalculatorFragment owner, FragmentManager fragmentManager) {
    this.owner = owner;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void onClick(View view) {
    DecimalInputDialog dialog = DecimalInputDialog.newInstance(owner.purchasePrice,
      "Purchase Price");
    dialog.setTargetFragment(owner, 21);
    // Shown through the fragment manager supplied at construction, not one fetched from the owner.
    dialog.show(fragmentManager, "general");
  }
}
