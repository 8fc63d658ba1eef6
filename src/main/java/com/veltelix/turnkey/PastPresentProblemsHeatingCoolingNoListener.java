/*
 * Clears Yes and stores 0 for heating and cooling problems, but only when No becomes ticked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentProblemsHeatingCoolingNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unticking No leaves the Yes box and the stored value as they were.
     if (!isChecked) {
       return;
     }
     owner.pastPresentProblemsHeatingCoolingYes.setChecked(false);
     owner.pastPresentProblemsHeatingCooling = 0;
  }

  PastPresentProblemsHeatingCoolingNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
