package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item23Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAx becomes 1 on any change of the box.
        owner.stateAx = 1;
    }

    Spds6Question17Item23Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
