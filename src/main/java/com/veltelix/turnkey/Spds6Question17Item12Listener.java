package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item12Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAk becomes 1 whichever way the box changes.
        owner.stateAk = 1;
    }

    Spds6Question17Item12Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
