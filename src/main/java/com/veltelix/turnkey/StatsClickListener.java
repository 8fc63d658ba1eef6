/*
 * Sends taps on the stats screen's cover image to openListingUpdate, which slides in the listing
 * preview.
 */
package com.veltelix.turnkey;

import android.view.View;

final class StatsClickListener implements View.OnClickListener {

    private final ListingStatsFragment fragment;

    StatsClickListener(ListingStatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openListingUpdate();
    }

}
