package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentSoftenerListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Softener choice: unchecks the three other boxes and writes 1 to the softener value alone.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeWaterFiltration.setChecked(false);
     owner.typeReverseOsmosis.setChecked(false);
     owner.waterTreatmentSystemTypeOtherCheckBox.setChecked(false);
     owner.waterTreatmentSystemTypeWaterSoftener = 1;
  }

  WaterTreatmentSoftenerListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
