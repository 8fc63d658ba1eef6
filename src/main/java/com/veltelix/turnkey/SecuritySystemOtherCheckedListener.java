package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemOtherCheckedListener implements CompoundButton.OnCheckedChangeListener

{
     private final SpdsPartFiveFragment owner;

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
     // Stores 1 whatever the new state; the other security types are not touched.
     owner.typeSecuritySystemOther= 1;
    }

     SecuritySystemOtherCheckedListener(SpdsPartFiveFragment owner)
    {
     this.owner = owner;
    }
 }
