package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentLeasedListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Leased choice: unchecks owned, then sets leased to 1 and owned to 0 together.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.waterTreatmentSystemOwnerOwned.setChecked(false);
     owner.waterTreatmentOwnerLeasedValue = 1;
     owner.waterTreatmentOwnerOwnedValue = 0;
  }

  WaterTreatmentLeasedListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
