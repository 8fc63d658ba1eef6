/*
 * Reacts to every change of the No box, checked or unchecked: either way it unchecks the Yes box
 * and stores 0 in securitySystem.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecuritySystemNoListener implements CompoundButton.OnCheckedChangeListener

{
    private final SpdsPartFiveFragment owner;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
     owner.securitySystemYesCheckBox.setChecked(false);
     owner.securitySystem = 0;
    }

    SecuritySystemNoListener(SpdsPartFiveFragment owner)
    {
     this.owner = owner;
    }
}
