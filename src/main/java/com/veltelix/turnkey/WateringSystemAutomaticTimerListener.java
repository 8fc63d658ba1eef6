/*
 * Keeps the automatic-timer watering box exclusive: checking it unticks manual and both.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WateringSystemAutomaticTimerListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unchecking this box changes only its own value and leaves the other two boxes alone.
     if (isChecked) {
       owner.typeWateringSystemManual.setChecked(false);
       owner.typeWateringSystemBoth.setChecked(false);
     }
     owner.wateringSystemTypeAutomaticTimer = isChecked ? 1 : 0;
  }

  WateringSystemAutomaticTimerListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
