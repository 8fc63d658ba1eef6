/*
 * On every checked-state change, this unticks boxS and writes 1 to stateW, because isChecked is
 * never read. Unchecking this box therefore also sets stateW.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question11YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.boxS.setChecked(false);
        owner.stateW = 1;
    }

    Spds6Question11YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
