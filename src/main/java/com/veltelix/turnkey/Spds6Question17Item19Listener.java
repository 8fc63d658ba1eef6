package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item19Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAt becomes 1 on any change, isChecked being ignored.
        owner.stateAt = 1;
    }

    Spds6Question17Item19Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
