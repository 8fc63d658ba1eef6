package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWateringProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Watering problems Yes side: clears No and stores 1 on check or uncheck.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentWateringProblemsNo.setChecked(false);
     owner.pastPresentWateringProblems = 1;
  }

  PastPresentWateringProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
