/*
 * Unchecks toggleG and stores 0 in stateAm; the Yes listener clears boxH and writes 1 to the same
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question5NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also writes 0.
        owner.toggleG.setChecked(false);
        owner.stateAm = 0;
    }

    Spds6Question5NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
