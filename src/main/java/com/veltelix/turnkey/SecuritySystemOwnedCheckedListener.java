package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemOwnedCheckedListener implements CompoundButton.OnCheckedChangeListener

{
    private final SpdsPartFiveFragment owner;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      // Only owned is set, to 1 when checked and 0 when unchecked; leased, monitored and other keep their values.
      owner.typeSecuritySystemOwned = isChecked ? 1 : 0;
    }

    SecuritySystemOwnedCheckedListener(SpdsPartFiveFragment owner)
    {
      this.owner = owner;
    }
}
