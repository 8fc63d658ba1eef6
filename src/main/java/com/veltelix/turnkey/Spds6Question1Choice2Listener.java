/*
 * One box of a four-way choice on the part 6 fragment: ticking it unticks the three other boxes
 * and records that this choice was picked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question1Choice2Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxA, toggleC and toggleD and sets stateAe to 1 only when checked.
        if (!isChecked) {
            // Unticks, such as a sibling clearing this box, return here, so stateAe keeps its
            // value.
            return;
        }
        owner.boxA.setChecked(false); owner.toggleC.setChecked(false); owner.toggleD.setChecked(false);
        owner.stateAe = 1;
    }

    Spds6Question1Choice2Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
