package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question2Choice2Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxC and boxE, not boxD, before setting stateO; isChecked is ignored.
        owner.boxC.setChecked(false); owner.boxE.setChecked(false);
        owner.stateO = 1;
    }

    Spds6Question2Choice2Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
