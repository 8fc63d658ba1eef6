/*
 * Writes a touched flag for one part 6 box directly into the fragment given to the constructor.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item17Listener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Must be non-null by the time a change fires, or the write throws.
     */
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAr becomes 1 on checking or unchecking.
        owner.stateAr = 1;
    }

    Spds6Question17Item17Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
