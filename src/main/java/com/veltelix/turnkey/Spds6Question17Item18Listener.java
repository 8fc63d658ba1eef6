package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item18Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAs becomes 1 even when the box is unchecked.
        owner.stateAs = 1;
    }

    Spds6Question17Item18Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
