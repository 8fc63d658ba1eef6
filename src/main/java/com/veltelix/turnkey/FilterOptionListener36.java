package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener36 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Interior problems Yes side: clears No and stores 1; isChecked is not read.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.interiorProblemsNo.setChecked(false);
     owner.interiorProblems = 1;
  }

  FilterOptionListener36(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
