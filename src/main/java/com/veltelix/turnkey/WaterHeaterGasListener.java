package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeaterGasListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Gas choice: when checked, unchecks solar and electric; writes all three flags, gas as checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeSolar.setChecked(false);
       owner.typeElectric.setChecked(false);
     }
     owner.waterHeaterTypeElectric = 0;
     owner.waterHeaterTypeGas = isChecked ? 1 : 0;
     owner.waterHeaterTypeSolar = 0;
  }

  WaterHeaterGasListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
