package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentOwnedListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Owned choice: when checked, clears leased; writes both values, owned as checked and leased 0.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.waterTreatmentSystemOwnerLeased.setChecked(false);
     }
     owner.waterTreatmentOwnerOwnedValue = isChecked ? 1 : 0;
     owner.waterTreatmentOwnerLeasedValue = 0;
  }

  WaterTreatmentOwnedListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
