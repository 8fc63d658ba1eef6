package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question13NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Counterpart of the stateAc = 1 listener; stateAc becomes 0 when this box is checked.
        if (isChecked) {
            owner.boxY.setChecked(false);
            owner.stateAc = 0;
        }
    }

    Spds6Question13NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
