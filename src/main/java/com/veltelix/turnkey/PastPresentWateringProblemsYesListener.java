package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWateringProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Watering problems Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentWateringProblems = 0;
       return;
     }
     owner.pastPresentWateringProblemsNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.pastPresentWateringProblems = 1;
  }

  PastPresentWateringProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
