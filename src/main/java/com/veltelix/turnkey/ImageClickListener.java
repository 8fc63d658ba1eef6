/*
 * Click handler for the house photo that does the same as the description handler: it shows the
 * parent's saved-home card for the current listing.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    ImageClickListener(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        ((RadarSearchFragment) radarDetail.getParentFragment())
            .showSavedHomeCard(radarDetail.mapResponse);
    }
}
