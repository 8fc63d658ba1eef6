package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeaterGasListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Gas choice: unchecks solar and electric, then writes all three flags so only gas is 1.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeSolar.setChecked(false);
     owner.typeElectric.setChecked(false);
     owner.waterHeaterTypeElectric = 0;
     owner.waterHeaterTypeGas = 1;
     owner.waterHeaterTypeSolar = 0;
  }

  WaterHeaterGasListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
