package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item4Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAC becomes 1 on unchecking as well as checking.
        owner.stateAC = 1;
    }

    Spds6Question17Item4Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
