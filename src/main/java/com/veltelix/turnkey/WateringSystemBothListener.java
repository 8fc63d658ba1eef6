package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WateringSystemBothListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * When checked, clears the manual and timer boxes; wateringSystemTypeBoth records whether it is
   * checked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked) {
       owner.typeWateringSystemManual.setChecked(false);
       owner.typeWateringSystemAutomaticTimer.setChecked(false);
     }
     owner.wateringSystemTypeBoth = isChecked ? 1 : 0;
  }

  WateringSystemBothListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
