package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentFiltrationListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Filtration choice: unchecks the other three treatment boxes; only its own type value is set to
   * 1.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeReverseOsmosis.setChecked(false);
     owner.typeWaterSoftener.setChecked(false);
     owner.waterTreatmentSystemTypeOtherCheckBox.setChecked(false);
     owner.waterTreatmentSystemTypeWaterFiltration = 1;
  }

  WaterTreatmentFiltrationListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
