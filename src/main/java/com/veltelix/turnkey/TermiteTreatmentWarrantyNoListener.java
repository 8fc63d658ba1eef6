/*
 * When its box is checked, unchecks termiteTreatmentWarrantyYes on SpdsPart4Fragment and stores 0
 * in termiteTreatmentWarranty.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TermiteTreatmentWarrantyNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unchecking this box returns early and leaves the stored value unchanged.
     if (!isChecked) {
       return;
     }
     owner.termiteTreatmentWarrantyYes.setChecked(false);
     owner.termiteTreatmentWarranty = 0;
  }

  TermiteTreatmentWarrantyNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
