/*
 * Click handler for the house description area that asks the parent RadarSearchFragment to show
 * the saved-home card for the fragment's current listing response.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HouseDescriptionClickListener implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    HouseDescriptionClickListener(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        ((RadarSearchFragment) radarDetail.getParentFragment())
            .showSavedHomeCard(radarDetail.mapResponse);
    }
}
