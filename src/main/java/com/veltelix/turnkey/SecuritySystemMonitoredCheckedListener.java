package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemMonitoredCheckedListener implements CompoundButton.OnCheckedChangeListener

{
     private final SpdsPartFiveFragment owner;

     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
     // Monitored becomes 1 when checked, 0 when unchecked; no sibling type box is cleared here.
     owner.typeSecuritySystemMonitored = isChecked ? 1 : 0;
    }

     SecuritySystemMonitoredCheckedListener(SpdsPartFiveFragment owner)
    {
     this.owner = owner;
    }
}
