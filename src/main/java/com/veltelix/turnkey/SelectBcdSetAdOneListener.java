package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectBcdSetAdOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Mixes boxB with toggleC and toggleD; each one that was checked fires its listener before
        // stateAd is set.
        owner.boxB.setChecked(false); owner.toggleC.setChecked(false);  owner.toggleD.setChecked(false);
        owner.stateAd = 1;
    }

    SelectBcdSetAdOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
