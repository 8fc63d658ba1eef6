/*
 * Handles the No side of the interior-problems pair by unchecking Yes and storing 0 in
 * interiorProblems.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class InteriorProblemsNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unchecking No changes nothing, so interiorProblems keeps its last value.
     if (!isChecked) {
       return;
     }
     owner.interiorProblemsYes.setChecked(false);
     owner.interiorProblems = 0;
  }

  InteriorProblemsNoListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
