package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener6 implements CompoundButton.OnCheckedChangeListener

{
  private final FilterOptionsForm owner;

  /**
   * Roof warranty No side: clears Yes and stores 0; isChecked is ignored.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.roofWarrantyYes.setChecked(false);
     owner.roofWarranty = 0;
  }

  FilterOptionListener6(FilterOptionsForm owner)
  {
    this.owner = owner;
  }
}
