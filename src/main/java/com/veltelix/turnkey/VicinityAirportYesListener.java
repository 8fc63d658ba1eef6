package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the airport pair exclusive: checking Yes unchecks No and records 1 for submitProgress;
 * unchecking it records 0.
 */
final class VicinityAirportYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            owner.vicinityAirportValue = 0;
            return;
        }
        owner.vicinityAirportNo.setChecked(false);
        // The No listener clears Yes while it is cleared; Yes is ticked again.
        compoundButton.setChecked(true);
        owner.vicinityAirportValue = 1;
    }

    VicinityAirportYesListener(final SpdsPart7Fragment owner) {
        this.owner = owner;
    }
}
