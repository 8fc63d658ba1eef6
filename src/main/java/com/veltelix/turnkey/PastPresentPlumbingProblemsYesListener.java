package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentPlumbingProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Plumbing Yes side: clears No and stores 1; runs on both check and uncheck.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentPlumbingProblemsNo.setChecked(false);
     owner.pastPresentPlumbingProblems = 1;
  }

  PastPresentPlumbingProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
