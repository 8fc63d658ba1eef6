package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener4 implements CompoundButton.OnCheckedChangeListener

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

  SortOptionListener4(SpdsPartFiveFragment owner)
{
   this.owner = owner;
}
}
