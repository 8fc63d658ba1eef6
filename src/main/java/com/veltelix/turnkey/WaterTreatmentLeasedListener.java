package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentLeasedListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Leased choice: when checked, unchecks owned; sets leased as checked and owned to 0 together.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.waterTreatmentSystemOwnerOwned.setChecked(false);
     }
     owner.waterTreatmentOwnerLeasedValue = isChecked ? 1 : 0;
     owner.waterTreatmentOwnerOwnedValue = 0;
  }

  WaterTreatmentLeasedListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
