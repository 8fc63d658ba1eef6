package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SetArOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAr becomes 1 on checking or unchecking.
        owner.stateAr = 1;
    }

    SetArOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
