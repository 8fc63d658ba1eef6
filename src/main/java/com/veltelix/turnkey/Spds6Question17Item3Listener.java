package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item3Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAB becomes 1 on any change, isChecked being ignored.
        owner.stateAB = 1;
    }

    Spds6Question17Item3Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
