/*
 * Works only on fields of the SpdsPart4Fragment it is built with: the transferable Yes and No
 * checkboxes and the termiteTreatmentWarrantyTransferable answer.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TermiteTreatmentWarrantyTransferableYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * When checked, clears the transferable No box and stores 1; when unchecked, stores 0.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.termiteTreatmentWarrantyTransferableNo.setChecked(false);
     }
     // The stored answer follows isChecked alone, whatever the No box holds.
     owner.termiteTreatmentWarrantyTransferable = isChecked ? 1 : 0;
  }

  TermiteTreatmentWarrantyTransferableYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
