/*
 * Makes the current-map choice exclusive of the suggested one by writing straight into the filter
 * fragment's fields.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking this unchecks turnKeySuggestedButton and clears showAllListings; unchecking changes
 * nothing.
 */
final class CurrentMapToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final MapSearchFilterFragment owner;

    CurrentMapToggleListener(MapSearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // setChecked(false) can fire turnKeySuggestedButton's own listener before
            // showAllListings is written here.
            owner.turnKeySuggestedButton.setChecked(false);
            owner.showAllListings = false;
        }
    }
}
