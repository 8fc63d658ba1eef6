package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOptionListener23 implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.typeWateringSystemBoth.setChecked(false);
     owner.typeWateringSystemAutomaticTimer.setChecked(false);
     // Sets manual to 1 but leaves the timer and both values unchanged.
     owner.wateringSystemTypeManual = 1;
  }

  FilterOptionListener23(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
