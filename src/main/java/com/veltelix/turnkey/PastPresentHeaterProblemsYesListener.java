package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentHeaterProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Heater problems Yes side: clears No and stores 1, whatever isChecked says.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentHeaterProblemsNo.setChecked(false);
     owner.pastPresentHeaterProblems = 1;
  }

  PastPresentHeaterProblemsYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
