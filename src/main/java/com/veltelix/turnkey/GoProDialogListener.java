/*
 * Handles a dialog button by passing the captured AlertDialog to CalculatorFragment.openPlans.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GoProDialogListener implements DialogInterface.OnClickListener {
  private final CalculatorFragment owner;
  private final AlertDialog dialog;

  /**
   * Because the dialog is captured here, the listener must be built after that AlertDialog exists.
   */
  GoProDialogListener(CalculatorFragment owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface d, int which) {
    // Passes the captured AlertDialog, not the clicked interface, to openPlans.
    owner.openPlans(dialog);
  }
}
