/*
 * Keeps the heating/cooling Yes box exclusive with its No box and mirrors the answer into the
 * fragment's integer field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentProblemsHeatingCoolingYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Heating/cooling problems Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentProblemsHeatingCooling = 0;
       return;
     }
     owner.pastPresentProblemsHeatingCoolingNo.setChecked(false);
     // Written after No is cleared, so 1 stays the final value.
     owner.pastPresentProblemsHeatingCooling = 1;
  }

  PastPresentProblemsHeatingCoolingYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
