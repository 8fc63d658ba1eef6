package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener1 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPartFiveFragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     // Stores 1 on every state change; no path here ever writes 0.
     owner.waterFeatureTypePool = 1;
  }

  SortOptionListener1(SpdsPartFiveFragment owner)
  {
    this.owner = owner;
  }
}
