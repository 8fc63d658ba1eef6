package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question12Choice2Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves boxU alone and clears the other four, then sets stateY, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxT.setChecked(false); owner.boxV.setChecked(false); owner.boxW.setChecked(false); owner.boxX.setChecked(false);
        owner.stateY = 1;
    }

    Spds6Question12Choice2Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
