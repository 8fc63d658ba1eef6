package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentSoftenerListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Softener choice: when checked, unchecks the three other boxes; the softener value records
   * whether it is checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeWaterFiltration.setChecked(false);
       owner.typeReverseOsmosis.setChecked(false);
       owner.waterTreatmentSystemTypeOtherCheckBox.setChecked(false);
     }
     owner.waterTreatmentSystemTypeWaterSoftener = isChecked ? 1 : 0;
  }

  WaterTreatmentSoftenerListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
