/*
 * Unchecks toggleF and stores 1 in stateAh; the No listener clears toggleE and writes 0 to the
 * same field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question3YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also stores 1.
        owner.toggleF.setChecked(false);
        owner.stateAh = 1;
    }

    Spds6Question3YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
