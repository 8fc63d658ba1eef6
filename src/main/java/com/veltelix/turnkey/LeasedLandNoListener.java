/*
 * Pairs with the leased-land Yes box: on any change to this box, checked or unchecked, it unchecks
 * Yes and records leasedLand as 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LeasedLandNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    LeasedLandNoListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.leasedLandYesBox.setChecked(false);
        owner.leasedLand = 0;

    }

}
