package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  /**
   * Clears the security No box and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
{
   if (!isChecked) {
     owner.securitySystem = 0;
     return;
   }
   owner.securitySystemNoCheckBox.setChecked(false);
   // The No listener clears this box while it is cleared, so it is ticked again.
   buttonView.setChecked(true);
   owner.securitySystem = 1;
}

  SecuritySystemYesListener(SpdsPartFiveFragment owner)
{
   this.owner = owner;
}
}
