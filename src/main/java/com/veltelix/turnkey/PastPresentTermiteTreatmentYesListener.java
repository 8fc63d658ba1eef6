package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentTermiteTreatmentYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Clears No and stores 1 on every change, unchecking included; isChecked is unread.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     owner.pastPresentTermiteTreatmentNo.setChecked(false);
     owner.pastPresentTermiteTreatment = 1;
  }

  PastPresentTermiteTreatmentYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
