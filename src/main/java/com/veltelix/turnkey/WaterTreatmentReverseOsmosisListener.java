package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentReverseOsmosisListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Reverse-osmosis choice: when checked, clears filtration, softener and other, whose listeners
   * reset their type values; its own type value records whether it is checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeWaterFiltration.setChecked(false);
       owner.typeWaterSoftener.setChecked(false);
       owner.waterTreatmentSystemTypeOtherCheckBox.setChecked(false);
     }
     owner.waterTreatmentSystemTypeReverseOsmosis = isChecked ? 1 : 0;
  }

  WaterTreatmentReverseOsmosisListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
