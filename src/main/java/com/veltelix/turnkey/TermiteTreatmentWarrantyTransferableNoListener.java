/*
 * Ticking the No box clears the fragment's termite-warranty Yes box and stores 0 in its
 * transferable field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TermiteTreatmentWarrantyTransferableNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unticking No changes nothing, so the stored value stays as last set.
     if (!isChecked) {
       return;
     }
     owner.termiteTreatmentWarrantyTransferableYes.setChecked(false);
     owner.termiteTreatmentWarrantyTransferable = 0;
  }

  TermiteTreatmentWarrantyTransferableNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
