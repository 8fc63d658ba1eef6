package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item12Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAk becomes 1 whichever way the box changes.
        owner.stateAk = 1;
    }

    Spds6Question17Item12Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
