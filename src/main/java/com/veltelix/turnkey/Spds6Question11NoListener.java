package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question11NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Counterpart of the stateW = 1 listener; isChecked is ignored, so unchecking also writes 0.
        owner.boxR.setChecked(false);
        owner.stateW = 0;
    }

    Spds6Question11NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
