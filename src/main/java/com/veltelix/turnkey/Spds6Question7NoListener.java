/*
 * When ticked, unticks boxJ on the part 6 fragment and writes 0 to stateS.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question7NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // An untick does nothing, so stateS keeps whatever value it last had.
        if (!isChecked) {
            return;
        }
        owner.boxJ.setChecked(false);
        owner.stateS = 0;
    }

    Spds6Question7NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
