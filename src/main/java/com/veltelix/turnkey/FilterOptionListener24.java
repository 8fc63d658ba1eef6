package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener24 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Clears the manual and timer boxes; only wateringSystemTypeBoth is written, and always to 1.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeWateringSystemManual.setChecked(false);
     owner.typeWateringSystemAutomaticTimer.setChecked(false);
     owner.wateringSystemTypeBoth = 1;
  }

  FilterOptionListener24(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
