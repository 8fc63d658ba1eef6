/*
 * Writes a flag into the part 6 fragment whenever its box changes, so the fragment sees the change
 * without a callback.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item5Listener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned once; a null owner makes the write throw.
     */
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAD becomes 1 whichever way the box changes.
        owner.stateAD = 1;
    }

    Spds6Question17Item5Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
