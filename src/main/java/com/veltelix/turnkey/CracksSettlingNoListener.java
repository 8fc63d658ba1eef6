package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class CracksSettlingNoListener implements CompoundButton.OnCheckedChangeListener

{
 private final FilterOptionsForm owner;

 public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
   owner.cracksSettlingYes.setChecked(false);
   // Set after clearing Yes, so this 0 overrides any listener that uncheck triggers.
   owner.cracksSettling = 0;
  }

 CracksSettlingNoListener(FilterOptionsForm owner)
  {
   this.owner = owner;
  }
 }
