package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question8YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateT becomes 1 even when this box is unchecked.
        owner.boxM.setChecked(false);
        owner.stateT = 1;
    }

    Spds6Question8YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
