package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemOtherCheckedListener implements CompoundButton.OnCheckedChangeListener

{
     private final SpdsPartFiveFragment owner;

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
     // Stores 1 when checked, 0 when unchecked; the other security types are not touched.
     owner.typeSecuritySystemOther= isChecked ? 1 : 0;
    }

     SecuritySystemOtherCheckedListener(SpdsPartFiveFragment owner)
    {
     this.owner = owner;
    }
 }
