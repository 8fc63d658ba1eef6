package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentTermiteTreatmentYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.pastPresentTermiteTreatment = 0;
       return;
     }
     owner.pastPresentTermiteTreatmentNo.setChecked(false);
     // The No listener clears this box while it is cleared, so it is ticked again.
     buttonView.setChecked(true);
     owner.pastPresentTermiteTreatment = 1;
  }

  PastPresentTermiteTreatmentYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
}
