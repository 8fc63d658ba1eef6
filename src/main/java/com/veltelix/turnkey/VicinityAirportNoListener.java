/*
 * Reacts to every change of the airport No box, checked or unchecked: it clears vicinityAirportYes
 * and records 0 in vicinityAirportValue.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class VicinityAirportNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        owner.vicinityAirportYes.setChecked(false);
        owner.vicinityAirportValue = 0;
    }

    VicinityAirportNoListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
