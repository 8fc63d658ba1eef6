/*
 * Stateless dialog button handler, shared through one static instance. It passes any button press,
 * with its dialog, to UpdateListingFragment.dismissDialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class UpdateListingDismissListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener instance = new UpdateListingDismissListener();

  private UpdateListingDismissListener() {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    UpdateListingFragment.dismissDialog(dialog);
  }
}
