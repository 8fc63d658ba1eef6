package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ClearJResetSListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        owner.boxJ.setChecked(false);
        owner.stateS = 0;
    }

    ClearJResetSListener(FilterPanel owner) {
        this.owner = owner;
    }

}
