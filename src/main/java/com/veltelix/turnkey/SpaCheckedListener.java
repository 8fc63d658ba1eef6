/*
 * Check-change handler that stores the state of one box in the owner fragment's
 * waterFeatureTypeSpa flag.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SpaCheckedListener implements CompoundButton.OnCheckedChangeListener

{
  /**
   * Fixed at construction; each change overwrites its flag.
   */
  private final SpdsPartFiveFragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // 1 when checked, 0 when unchecked.
     owner.waterFeatureTypeSpa = isChecked ? 1 : 0;
  }

  SpaCheckedListener(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
