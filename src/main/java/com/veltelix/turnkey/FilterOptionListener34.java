package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener34 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Treatment problems Yes side: clears No and stores 1 on any change of state.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentWaterTreatmentProblemsNo.setChecked(false);
     owner.pastPresentWaterTreatmentProblems = 1;
  }

  FilterOptionListener34(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
