/*
 * Unchecks boxO and stores 1 in stateU; the No listener clears boxN and writes 0 to the same
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question9YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking this box also stores 1.
        owner.boxO.setChecked(false);
        owner.stateU = 1;
    }

    Spds6Question9YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
