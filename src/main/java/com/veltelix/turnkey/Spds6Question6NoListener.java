package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question6NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Counterpart of the stateAn = 1 listener; isChecked is ignored, so unchecking also writes 0.
        owner.boxI.setChecked(false);
        owner.stateAn = 0;
    }

    Spds6Question6NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
