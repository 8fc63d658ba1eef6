package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeaterElectricListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Electric choice: when checked, clears solar and gas; sets the flags, electric alone as checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeSolar.setChecked(false);
       owner.typeGas.setChecked(false);
     }
     owner.waterHeaterTypeElectric = isChecked ? 1 : 0;
     owner.waterHeaterTypeSolar = 0;
     owner.waterHeaterTypeGas = 0;
  }

  WaterHeaterElectricListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
