/*
 * Works only on fields of the SpdsPart4Fragment it is built with: the warranty Yes and No
 * checkboxes and the termiteTreatmentWarranty answer.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TermiteTreatmentWarrantyYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Warranty Yes side: when checked, clears No, then stores 1; when unchecked, stores 0.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // An untick stores 0 and returns early, leaving the No box as it is.
     if (!isChecked) {
       owner.termiteTreatmentWarranty = 0;
       return;
     }
     owner.termiteTreatmentWarrantyNo.setChecked(false);
     owner.termiteTreatmentWarranty = 1;
  }

  TermiteTreatmentWarrantyYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
