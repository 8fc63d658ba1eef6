package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWaterPressureProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Water-pressure Yes side: clears No and stores 1 without reading the isChecked argument.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentWaterPressureProblemsNo.setChecked(false);
     owner.pastPresentWaterPressureProblems = 1;
  }

  PastPresentWaterPressureProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
