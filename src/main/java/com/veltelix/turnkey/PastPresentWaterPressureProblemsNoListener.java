/*
 * Fires on any change of the No box, ticked or not, clearing Yes and storing 0 for water pressure;
 * the Yes listener re-ticks its own box because of this.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWaterPressureProblemsNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentWaterPressureProblemsYes.setChecked(false);
     owner.pastPresentWaterPressureProblems = 0;
  }

  PastPresentWaterPressureProblemsNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
