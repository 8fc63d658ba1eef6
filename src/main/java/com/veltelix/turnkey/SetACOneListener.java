package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SetACOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAC becomes 1 on unchecking as well as checking.
        owner.stateAC = 1;
    }

    SetACOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
