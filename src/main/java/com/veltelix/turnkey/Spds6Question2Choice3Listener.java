/*
 * Leaves boxE alone, unchecks boxC and boxD, then sets stateP to 1 on the owning
 * SpdsPart6Fragment.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question2Choice3Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also clears the others and stores 1.
        owner.boxC.setChecked(false); owner.boxD.setChecked(false);
        owner.stateP = 1;
    }

    Spds6Question2Choice3Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
