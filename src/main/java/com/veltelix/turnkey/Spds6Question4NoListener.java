/*
 * Unchecks boxF and stores 0 in stateQ; the Yes listener clears boxG and writes 1 to the same
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question4NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also writes 0.
        owner.boxF.setChecked(false);
        owner.stateQ = 0;
    }

    Spds6Question4NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
