package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item4Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAC becomes 1 on unchecking as well as checking.
        owner.stateAC = 1;
    }

    Spds6Question17Item4Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
