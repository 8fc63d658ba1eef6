package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentPlumbingProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Plumbing Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentPlumbingProblems = 0;
       return;
     }
     owner.pastPresentPlumbingProblemsNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.pastPresentPlumbingProblems = 1;
  }

  PastPresentPlumbingProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
