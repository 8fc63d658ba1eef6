/*
 * Keeps the electrical-problems No box exclusive with the Yes box and records 0 in
 * pastPresentElectricalProblems when No is chosen.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ElectricalProblemsNoListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  /**
   * Checking No clears the Yes box and stores 0 for electrical problems.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Unchecking No changes nothing, so the stored answer keeps its previous value.
     if (!isChecked)
     {
       return;
     }
     owner.pastElectricalProblemsYesCheckBox.setChecked(false);
     owner.pastPresentElectricalProblems = 0;
  }

  ElectricalProblemsNoListener(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
