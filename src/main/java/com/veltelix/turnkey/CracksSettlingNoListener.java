/*
 * Keeps the cracks/settling No box exclusive with Yes. Any change to No unchecks Yes on the owning
 * fragment and stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class CracksSettlingNoListener implements CompoundButton.OnCheckedChangeListener

{
 private final SpdsPart4Fragment owner;

 public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
   owner.cracksSettlingYes.setChecked(false);
   owner.cracksSettling = 0;
  }

 CracksSettlingNoListener(SpdsPart4Fragment owner)
  {
   this.owner = owner;
  }
 }
