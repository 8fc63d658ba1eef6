package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecurityProblemsYesListener implements CompoundButton.OnCheckedChangeListener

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

    SecurityProblemsYesListener(SpdsPartFiveFragment owner)
      {
       this.owner = owner;
      }
 }
