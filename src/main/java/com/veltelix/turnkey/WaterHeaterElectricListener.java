package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeaterElectricListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Electric choice: clears solar and gas, then sets the flags so electric alone holds 1.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeSolar.setChecked(false);
     owner.typeGas.setChecked(false);
     owner.waterHeaterTypeElectric = 1;
     owner.waterHeaterTypeSolar = 0;
     owner.waterHeaterTypeGas = 0;
  }

  WaterHeaterElectricListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
