package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question12Choice3Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves boxV alone and clears the other four, then sets stateZ, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxT.setChecked(false); owner.boxU.setChecked(false); owner.boxW.setChecked(false); owner.boxX.setChecked(false);
        owner.stateZ = 1;
    }

    Spds6Question12Choice3Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
