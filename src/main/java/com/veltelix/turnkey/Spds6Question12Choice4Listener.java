package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question12Choice4Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves boxW alone and clears the other four, then sets stateAa, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxT.setChecked(false); owner.boxU.setChecked(false); owner.boxV.setChecked(false); owner.boxX.setChecked(false);
        owner.stateAa = 1;
    }

    Spds6Question12Choice4Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
