/*
 * Runs on both check and uncheck of the No box, so unticking No also clears Yes and leaves the
 * answer at 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecurityProblemsNoListener implements CompoundButton.OnCheckedChangeListener

{
   private final SpdsPartFiveFragment owner;

   /**
    * Clears the security-problems Yes box and stores 0 without reading isChecked.
    */
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
     {
        owner.pastSecurityProblemsYesCheckBox.setChecked(false);
        // Stored after Yes is cleared, so 0 remains even if that uncheck fires a listener.
        owner.pastPresentSecurityProblems = 0;
     }

   SecurityProblemsNoListener(SpdsPartFiveFragment owner)
     {
        this.owner = owner;
     }
}
