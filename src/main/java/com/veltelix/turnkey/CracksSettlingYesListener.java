/*
 * Handles the Yes side of the cracks/settling pair, writing 1 or 0 into the owning fragment's
 * cracksSettling field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class CracksSettlingYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Cracks/settling Yes side: clears No and stores 1 when checked, 0 when unchecked.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
     if (!isChecked) {
       owner.cracksSettling = 0;
       return;
     }
     // Unchecking No may fire No's own listener, which stores 0, so storing 1 has to come after
     // this call.
     owner.cracksSettlingNo.setChecked(false);
     if (isChecked && !buttonView.isChecked())
     {
       buttonView.setChecked(true);
     }
     owner.cracksSettling = 1;
  }

  CracksSettlingYesListener(SpdsPart4Fragment owner)
  {
    this.owner = owner;
  }
 }
