package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWaterTreatmentProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Treatment problems Yes side: clears No and stores 1 when Yes becomes ticked, 0 when unticked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentWaterTreatmentProblems = 0;
       return;
     }
     owner.pastPresentWaterTreatmentProblemsNo.setChecked(false);
     owner.pastPresentWaterTreatmentProblems = 1;
  }

  PastPresentWaterTreatmentProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
