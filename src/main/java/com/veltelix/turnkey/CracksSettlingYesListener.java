package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class CracksSettlingYesListener implements CompoundButton.OnCheckedChangeListener

{
  private final SpdsPart4Fragment owner;

  /**
   * Cracks/settling Yes side: clears No, stores 1, on check and uncheck.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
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
