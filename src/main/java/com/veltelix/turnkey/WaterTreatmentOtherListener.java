package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentOtherListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Other choice: when checked, clears the three named treatment boxes; the other value records
   * whether it is checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeWaterFiltration.setChecked(false);
       owner.typeReverseOsmosis.setChecked(false);
       owner.typeWaterSoftener.setChecked(false);
     }
     owner.waterTreatmentSystemTypeOther = isChecked ? 1 : 0;
  }

  WaterTreatmentOtherListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
