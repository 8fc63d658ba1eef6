package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SetAjOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAj becomes 1 on any change, isChecked being ignored.
        owner.stateAj = 1;
    }

    SetAjOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
