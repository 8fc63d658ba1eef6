package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener5 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Clears the transferable No box and stores 1, checked or unchecked alike.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.termiteTreatmentWarrantyTransferableNo.setChecked(false);
     owner.termiteTreatmentWarrantyTransferable = 1;
  }

  FilterOptionListener5(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
