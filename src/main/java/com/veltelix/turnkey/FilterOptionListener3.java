package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener3 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Warranty Yes side: clears No, then stores 1, regardless of the new check state.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.termiteTreatmentWarrantyNo.setChecked(false);
     owner.termiteTreatmentWarranty = 1;
  }

  FilterOptionListener3(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
