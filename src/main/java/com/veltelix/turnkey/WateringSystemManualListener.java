/*
 * Keeps the manual watering box exclusive: checking it unticks both and timer.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WateringSystemManualListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unchecking this box writes 0 to its own value only and leaves the other two boxes
     // untouched.
     if (isChecked) {
       owner.typeWateringSystemBoth.setChecked(false);
       owner.typeWateringSystemAutomaticTimer.setChecked(false);
     }
     owner.wateringSystemTypeManual = isChecked ? 1 : 0;
  }

  WateringSystemManualListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
