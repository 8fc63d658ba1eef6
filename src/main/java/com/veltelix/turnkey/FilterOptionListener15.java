package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener15 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentWaterPressureProblemsYes.setChecked(false);
     // Stored last, after clearing Yes, so any listener fired by that uncheck is overridden.
     owner.pastPresentWaterPressureProblems = 0;
  }

  FilterOptionListener15(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
