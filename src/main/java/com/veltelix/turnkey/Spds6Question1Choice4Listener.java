package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question1Choice4Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves toggleD alone and clears the other three, then sets stateAg, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxA.setChecked(false); owner.boxB.setChecked(false); owner.toggleC.setChecked(false);
        owner.stateAg = 1;
    }

    Spds6Question1Choice4Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
