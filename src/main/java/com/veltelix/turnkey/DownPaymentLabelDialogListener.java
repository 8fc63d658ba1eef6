/*
 * Opens a decimal input dialog seeded with the calculator's current downPayment and titled "Down
 * Payment".
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DownPaymentLabelDialogListener implements View.OnClickListener {
  private final CalculatorFragment owner;
  private final FragmentManager fragmentManager;

  DownPaymentLabelDialogListener(CalculatorFragment owner, FragmentManager fragmentManager) {
    this.owner = owner;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void onClick(View view) {
    DecimalInputDialog dialog = DecimalInputDialog.newInstance(owner.downPayment, "Down Payment");
    // The calculator is the target under request code 22, so the dialog can report the entry to
    // it, keyed by that code.
    dialog.setTargetFragment(owner, 22);
    dialog.show(fragmentManager, "general");
  }
}
