package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item6Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAE becomes 1 on any change of the box.
        owner.stateAE = 1;
    }

    Spds6Question17Item6Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
