package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentOtherListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Other choice: clears the three named treatment boxes, then stores 1 in the other value alone.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeWaterFiltration.setChecked(false);
     owner.typeReverseOsmosis.setChecked(false);
     owner.typeWaterSoftener.setChecked(false);
     owner.waterTreatmentSystemTypeOther = 1;
  }

  WaterTreatmentOtherListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
