package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemLeasedCheckedListener implements CompoundButton.OnCheckedChangeListener

{
   private final SpdsPartFiveFragment owner;

   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
        // Set to 1 on check or uncheck; other security types are untouched.
        owner.typeSecuritySystemLeased = 1;
  }

   SecuritySystemLeasedCheckedListener(SpdsPartFiveFragment owner)
  {
        this.owner = owner;
  }
}
