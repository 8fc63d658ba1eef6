/*
 * Shares stateAc with the listener that stores 0, so the answer checked last decides the stored
 * value.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question13YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxZ and sets stateAc to 1 only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxZ.setChecked(false);
        // Written after boxZ is cleared, so it overrides any write by boxZ's listener.
        owner.stateAc = 1;
    }

    Spds6Question13YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
