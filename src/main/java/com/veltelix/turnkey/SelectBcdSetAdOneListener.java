package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectBcdSetAdOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxB, toggleC and toggleD and sets stateAd to 1 only when checked.
        if (!isChecked) {
            return;
        }
        owner.boxB.setChecked(false); owner.toggleC.setChecked(false);  owner.toggleD.setChecked(false);
        owner.stateAd = 1;
    }

    SelectBcdSetAdOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
