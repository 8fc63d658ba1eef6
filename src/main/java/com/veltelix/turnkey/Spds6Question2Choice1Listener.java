package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question2Choice1Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxD and boxE before setting stateN; isChecked is ignored, so unchecking also sets 1.
        owner.boxD.setChecked(false); owner.boxE.setChecked(false);
        owner.stateN = 1;
    }

    Spds6Question2Choice1Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
