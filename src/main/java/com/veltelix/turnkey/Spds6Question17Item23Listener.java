/*
 * Sets stateAx on the owning SpdsPart6Fragment to 1 when its check box changes.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item23Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking also stores 1, and this listener never writes 0.
        owner.stateAx = 1;
    }

    Spds6Question17Item23Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
