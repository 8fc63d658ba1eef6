package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener2 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // 1 when checked, 0 when unchecked.
     owner.waterFeatureTypeSpa = isChecked ? 1 : 0;
  }

  SortOptionListener2(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
