package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectCdSetPOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Clears boxC and boxD before setting stateP; listeners of checked ones run first.
        owner.boxC.setChecked(false); owner.boxD.setChecked(false);
        owner.stateP = 1;
    }

    SelectCdSetPOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
