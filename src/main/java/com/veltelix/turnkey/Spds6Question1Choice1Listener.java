/*
 * One box of a four-way choice on the part 6 fragment: ticking it unticks three sibling boxes and
 * records that this choice was picked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question1Choice1Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxB, toggleC and toggleD and sets stateAd to 1 only when checked.
        if (!isChecked) {
            // An untick, including one caused by a sibling clearing this box, does nothing, so the
            // choice value stays as it was.
            return;
        }
        owner.boxB.setChecked(false); owner.toggleC.setChecked(false);  owner.toggleD.setChecked(false);
        owner.stateAd = 1;
    }

    Spds6Question1Choice1Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
