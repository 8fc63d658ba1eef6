package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecurityProblemsYesListener implements CompoundButton.OnCheckedChangeListener

{
    private final SpdsPartFiveFragment owner;

    /**
     * Clears the security-problems No box, then stores 1, when checked; stores 0 when unchecked.
     */
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
       if (!isChecked) {
         owner.pastPresentSecurityProblems = 0;
         return;
       }
       owner.pastSecurityProblemsNoCheckBox.setChecked(false);
       // The No listener clears this box while it is cleared, so it is ticked again.
       buttonView.setChecked(true);
       owner.pastPresentSecurityProblems = 1;
      }

    SecurityProblemsYesListener(SpdsPartFiveFragment owner)
      {
       this.owner = owner;
      }
 }
