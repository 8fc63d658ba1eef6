package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question3NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Counterpart of the stateAh = 1 listener; isChecked is ignored, so unchecking also writes 0.
        owner.toggleE.setChecked(false);
        owner.stateAh = 0;
    }

    Spds6Question3NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
