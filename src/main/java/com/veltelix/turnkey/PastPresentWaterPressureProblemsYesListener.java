package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWaterPressureProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Water-pressure Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentWaterPressureProblems = 0;
       return;
     }
     owner.pastPresentWaterPressureProblemsNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.pastPresentWaterPressureProblems = 1;
  }

  PastPresentWaterPressureProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
