package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item22Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAw becomes 1 on unchecking as well as checking.
        owner.stateAw = 1;
    }

    Spds6Question17Item22Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
