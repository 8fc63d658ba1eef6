package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class InteriorProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Interior problems Yes side: when ticked, clears No and stores 1; when unticked, stores 0.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (isChecked)
     {
       owner.interiorProblemsNo.setChecked(false);
     }
     owner.interiorProblems = isChecked ? 1 : 0;
  }

  InteriorProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
