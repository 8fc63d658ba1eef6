package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener22 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeWateringSystemManual.setChecked(false);
     owner.typeWateringSystemBoth.setChecked(false);
     // Only this type value is written; the manual and both values keep their previous contents.
     owner.wateringSystemTypeAutomaticTimer = 1;
  }

  FilterOptionListener22(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
