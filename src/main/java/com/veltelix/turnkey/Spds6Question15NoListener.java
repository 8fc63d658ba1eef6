/*
 * Unchecks onCheckBox on the owning SpdsPart6Fragment and stores 0 in onOffValue.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question15NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        // chcheked is ignored, so both checking and unchecking this box write 0.
        owner.onCheckBox.setChecked(false);
        owner.onOffValue = 0;
    }

    Spds6Question15NoListener(final SpdsPart6Fragment owner) {
        this.owner = owner;
    }
}
