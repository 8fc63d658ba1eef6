package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item25Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAz becomes 1 on checking or unchecking.
        owner.stateAz = 1;
    }

    Spds6Question17Item25Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
