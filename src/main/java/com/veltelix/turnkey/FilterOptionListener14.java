package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener14 implements CompoundButton.OnCheckedChangeListener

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

  FilterOptionListener14(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
