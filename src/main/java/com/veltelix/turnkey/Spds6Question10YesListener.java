/*
 * On every checked-state change, this unticks boxQ and writes 1 to stateV, because isChecked is
 * never read. Unchecking this box therefore also sets stateV.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question10YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.boxQ.setChecked(false);
        owner.stateV = 1;
    }

    Spds6Question10YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
