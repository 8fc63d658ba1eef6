/*
 * Links the suggested-listings toggle to the MapSearchFilterFragment it is built with, writing
 * that fragment's currentMapButton box and showAllListings flag.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking this unchecks currentMapButton and sets showAllListings; unchecking changes nothing.
 */
final class TurnKeySuggestedToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final MapSearchFilterFragment owner;

    TurnKeySuggestedToggleListener(MapSearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unticking currentMapButton fires any change listener set on it before
            // showAllListings is assigned, so that listener still sees the old flag.
            owner.currentMapButton.setChecked(false);
            owner.showAllListings = true;
        }
    }
}
