/*
 * Records a change of one part 6 box by setting a flag field on the fragment passed in, with no
 * other effect.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item21Listener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set once; a null owner makes each change throw.
     */
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAv becomes 1 whichever way the box changes.
        owner.stateAv = 1;
    }

    Spds6Question17Item21Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
