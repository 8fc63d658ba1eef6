/*
 * Unchecks boxL and stores 0 in stateT; the Yes listener clears boxM and writes 1 to the same
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question8NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also writes 0.
        owner.boxL.setChecked(false);
        owner.stateT = 0;
    }

    Spds6Question8NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
