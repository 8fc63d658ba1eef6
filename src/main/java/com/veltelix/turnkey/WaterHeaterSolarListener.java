package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeaterSolarListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Solar choice: when checked, clears the gas and electric boxes; the flags written afterwards
   * leave only solar, as checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeGas.setChecked(false);
       owner.typeElectric.setChecked(false);
     }
     owner.waterHeaterTypeElectric = 0;
     owner.waterHeaterTypeSolar = isChecked ? 1 : 0;
     owner.waterHeaterTypeGas = 0;
  }

  WaterHeaterSolarListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
