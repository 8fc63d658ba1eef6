package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  /**
   * Clears the security No box and stores 1 on every state change.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
{
   owner.securitySystemNoCheckBox.setChecked(false);
   owner.securitySystem = 1;
}

  SecuritySystemYesListener(SpdsPartFiveFragment owner)
{
   this.owner = owner;
}
}
