package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentOwnedListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Owned choice: clears leased and writes both values, so exactly one of the pair is 1.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.waterTreatmentSystemOwnerLeased.setChecked(false);
     owner.waterTreatmentOwnerOwnedValue = 1;
     owner.waterTreatmentOwnerLeasedValue = 0;
  }

  WaterTreatmentOwnedListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
