/*
 * Marks one box of the part 6 fragment as touched by writing a flag straight into that fragment's
 * field.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item13Listener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Fixed at construction; a null owner makes every change throw.
     */
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAl becomes 1 on checking or unchecking.
        owner.stateAl = 1;
    }

    Spds6Question17Item13Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
