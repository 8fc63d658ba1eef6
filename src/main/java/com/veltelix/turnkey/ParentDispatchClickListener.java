/*
 * On click, hands the fragment's current property summaries to the parent search fragment, which
 * shows them as a list.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ParentDispatchClickListener implements View.OnClickListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final void onClick(View v) {
        ((RadarSearchFragment) mapFragment.getParentFragment()).showListings(mapFragment.propertySummaries);
    }

    ParentDispatchClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
