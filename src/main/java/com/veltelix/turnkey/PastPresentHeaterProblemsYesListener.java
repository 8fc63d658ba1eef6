package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentHeaterProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Heater problems Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentHeaterProblems = 0;
       return;
     }
     owner.pastPresentHeaterProblemsNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.pastPresentHeaterProblems = 1;
  }

  PastPresentHeaterProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
