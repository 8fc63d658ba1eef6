package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question10NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateV becomes 0 whichever way this box changes.
        owner.boxP.setChecked(false);
        owner.stateV = 0;
    }

    Spds6Question10NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
