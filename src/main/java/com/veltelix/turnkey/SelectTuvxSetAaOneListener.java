package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectTuvxSetAaOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves boxW alone and clears the other four, then sets stateAa, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxT.setChecked(false); owner.boxU.setChecked(false); owner.boxV.setChecked(false); owner.boxX.setChecked(false);
        owner.stateAa = 1;
    }

    SelectTuvxSetAaOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
