package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterTreatmentReverseOsmosisListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Reverse-osmosis choice: clears filtration, softener and other; the other three type values are
   * not reset.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeWaterFiltration.setChecked(false);
     owner.typeWaterSoftener.setChecked(false);
     owner.waterTreatmentSystemTypeOtherCheckBox.setChecked(false);
     owner.waterTreatmentSystemTypeReverseOsmosis = 1;
  }

  WaterTreatmentReverseOsmosisListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
