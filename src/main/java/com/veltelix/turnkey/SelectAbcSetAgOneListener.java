package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectAbcSetAgOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Leaves toggleD alone and clears the other three, then sets stateAg, only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxA.setChecked(false); owner.boxB.setChecked(false); owner.toggleC.setChecked(false);
        owner.stateAg = 1;
    }

    SelectAbcSetAgOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
