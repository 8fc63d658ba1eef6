package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item8Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAG becomes 1 even when the box is unchecked.
        owner.stateAG = 1;
    }

    Spds6Question17Item8Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
