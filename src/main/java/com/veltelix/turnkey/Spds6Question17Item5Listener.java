package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item5Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAD becomes 1 whichever way the box changes.
        owner.stateAD = 1;
    }

    Spds6Question17Item5Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
