package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener10 implements CompoundButton.OnCheckedChangeListener

{
    private final SpdsPartFiveFragment owner;

    /**
     * Clears the security-problems No box, then stores 1, on any change of state.
     */
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
       owner.pastSecurityProblemsNoCheckBox.setChecked(false);
       owner.pastPresentSecurityProblems = 1;
      }

    SortOptionListener10(SpdsPartFiveFragment owner)
      {
       this.owner = owner;
      }
 }
