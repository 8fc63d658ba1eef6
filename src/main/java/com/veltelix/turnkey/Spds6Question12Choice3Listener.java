package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question12Choice3Listener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves boxV alone and clears the other four, then sets stateZ, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxT.setChecked(false); owner.boxU.setChecked(false); owner.boxW.setChecked(false); owner.boxX.setChecked(false);
        owner.stateZ = 1;
    }

    Spds6Question12Choice3Listener(FilterPanel owner) {
        this.owner = owner;
    }

}
