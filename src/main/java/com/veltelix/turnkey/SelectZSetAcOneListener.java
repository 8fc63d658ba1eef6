package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectZSetAcOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxZ and sets stateAc to 1 only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxZ.setChecked(false);
        owner.stateAc = 1;
    }

    SelectZSetAcOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
