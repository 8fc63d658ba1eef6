package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener1 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Stores 1 when checked and 0 when unchecked.
     owner.waterFeatureTypePool = isChecked ? 1 : 0;
  }

  SortOptionListener1(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
