package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking this unchecks currentMapButton and sets showAllListings; unchecking changes nothing.
 */
final class ForSaleToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final MapSearchFilterFragment owner;

    ForSaleToggleListener(MapSearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.currentMapButton.setChecked(false);
            owner.showAllListings = true;
        }
    }
}
