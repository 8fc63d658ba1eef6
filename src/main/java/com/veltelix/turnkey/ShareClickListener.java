/*
 * Click handler for the share icon that asks the fragment to open the listing hubs for its current
 * listing.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    ShareClickListener(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        radarDetail.openListingDetail();
    }
}
