package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemMonitoredCheckedListener implements CompoundButton.OnCheckedChangeListener

{
     private final SpdsPartFiveFragment owner;

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
     // Monitored becomes 1 on every change; no sibling type box is cleared here.
     owner.typeSecuritySystemMonitored = 1;
    }

     SecuritySystemMonitoredCheckedListener(SpdsPartFiveFragment owner)
    {
     this.owner = owner;
    }
}
