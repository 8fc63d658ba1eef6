/*
 * Dialog button handler that dismisses the alert dialog given at construction, through
 * CalculatorFragment.dismissDialog, for any button index it receives.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GoProCancelListener implements DialogInterface.OnClickListener {
  private final AlertDialog dialog;

  GoProCancelListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface d, int which) {
    CalculatorFragment.dismissDialog(dialog);
  }
}
