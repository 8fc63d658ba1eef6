package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener8 implements CompoundButton.OnCheckedChangeListener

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
     owner.pastPresentProblemsHeatingCooling = 1;
  }

  FilterOptionListener8(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
