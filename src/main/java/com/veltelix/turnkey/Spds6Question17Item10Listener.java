package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item10Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAi becomes 1 on unchecking as well as checking.
        owner.stateAi = 1;
    }

    Spds6Question17Item10Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
