/*
 * Clears Yes and stores 0 only when No becomes ticked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWaterTreatmentProblemsNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Returning here when No is unticked is what lets the Yes listener clear No without Yes being
     // cleared in turn.
     if (!isChecked) {
       return;
     }
     owner.pastPresentWaterTreatmentProblemsYes.setChecked(false);
     owner.pastPresentWaterTreatmentProblems = 0;
  }

  PastPresentWaterTreatmentProblemsNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
