package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener2 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Always 1 after any change; isChecked is not read and nothing clears it.
     owner.waterFeatureTypeSpa = 1;
  }

  SortOptionListener2(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
