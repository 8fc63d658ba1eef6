/*
 * Flags one part 6 box as changed by writing into the owning fragment's field directly.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item25Listener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Fixed at construction and must be non-null when the box changes.
     */
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAz becomes 1 on checking or unchecking.
        owner.stateAz = 1;
    }

    Spds6Question17Item25Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
