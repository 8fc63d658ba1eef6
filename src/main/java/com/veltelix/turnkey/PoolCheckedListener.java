/*
 * Mirrors the pool check box of the water-feature section into the owning fragment's integer
 * field, with no effect on other boxes.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PoolCheckedListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Stores 1 when checked and 0 when unchecked.
     owner.waterFeatureTypePool = isChecked ? 1 : 0;
  }

  PoolCheckedListener(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
