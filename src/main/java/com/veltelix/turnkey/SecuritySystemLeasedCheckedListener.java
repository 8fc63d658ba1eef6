/*
 * Mirrors the leased check box into typeSecuritySystemLeased as 1 or 0. Each tick and untick
 * rewrites the flag, and the other security-type flags are set by their own listeners.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemLeasedCheckedListener implements CompoundButton.OnCheckedChangeListener

{
   private final SpdsPartFiveFragment owner;

   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
        // 1 when checked, 0 when unchecked; other security types are untouched.
        owner.typeSecuritySystemLeased = isChecked ? 1 : 0;
  }

   SecuritySystemLeasedCheckedListener(SpdsPartFiveFragment owner)
  {
        this.owner = owner;
  }
}
