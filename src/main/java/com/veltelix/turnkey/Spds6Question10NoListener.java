package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question10NoListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateV becomes 0 whichever way this box changes.
        owner.boxP.setChecked(false);
        owner.stateV = 0;
    }

    Spds6Question10NoListener(FilterPanel owner) {
        this.owner = owner;
    }

}
