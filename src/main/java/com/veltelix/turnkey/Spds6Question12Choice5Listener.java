package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question12Choice5Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves boxX alone and clears the other four, then sets stateAb, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxT.setChecked(false); owner.boxU.setChecked(false); owner.boxV.setChecked(false); owner.boxW.setChecked(false);
        owner.stateAb = 1;
    }

    Spds6Question12Choice5Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
