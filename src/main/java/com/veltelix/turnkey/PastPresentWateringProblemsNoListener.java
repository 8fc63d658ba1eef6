/*
 * Fires on any change of the No box, ticked or not, clearing Yes and storing 0; the Yes listener
 * re-ticks its own box because of this.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentWateringProblemsNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentWateringProblemsYes.setChecked(false);
     owner.pastPresentWateringProblems = 0;
  }

  PastPresentWateringProblemsNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
