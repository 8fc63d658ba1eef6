/*
 * Sends taps on the stats screen's next-screen button to reopenListingUpdate, which slides in the
 * listing preview.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NextScreenClickListener implements View.OnClickListener {

    private final ListingStatsFragment fragment;

    NextScreenClickListener(ListingStatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.reopenListingUpdate();
    }

}
