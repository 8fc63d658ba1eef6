package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectAbdSetAfOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves toggleC alone and clears the other three before stateAf is set to 1, only when
        // checked.
        if (!isChecked) {
            return;
        }
        owner.boxA.setChecked(false); owner.boxB.setChecked(false); owner.toggleD.setChecked(false);
        owner.stateAf = 1;
    }

    SelectAbdSetAfOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
