package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentFiltrationListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Filtration choice: when checked, unchecks the other three treatment boxes; its own type value
   * records whether it is checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeReverseOsmosis.setChecked(false);
       owner.typeWaterSoftener.setChecked(false);
       owner.waterTreatmentSystemTypeOtherCheckBox.setChecked(false);
     }
     owner.waterTreatmentSystemTypeWaterFiltration = isChecked ? 1 : 0;
  }

  WaterTreatmentFiltrationListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
