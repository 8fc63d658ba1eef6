/*
 * Unchecks boxG and stores 1 in stateQ; the No listener clears boxF and writes 0 to the same
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question4YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also stores 1.
        owner.boxG.setChecked(false);
        owner.stateQ = 1;
    }

    Spds6Question4YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
