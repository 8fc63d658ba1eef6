package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question1Choice3Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves toggleC alone and clears the other three before stateAf is set to 1, only when
        // checked.
        if (!isChecked) {
            return;
        }
        owner.boxA.setChecked(false); owner.boxB.setChecked(false); owner.toggleD.setChecked(false);
        owner.stateAf = 1;
    }

    Spds6Question1Choice3Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
