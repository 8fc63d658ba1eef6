package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener8 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Heating/cooling problems Yes side: clears No, stores 1, on checking and unchecking alike.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentProblemsHeatingCoolingNo.setChecked(false);
     owner.pastPresentProblemsHeatingCooling = 1;
  }

  FilterOptionListener8(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
