/*
 * Click handler for the second pro-mode tile that calls the fragment's second pitch method, which
 * opens the shared upgrade dialog.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProModeClickListener2 implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    ProModeClickListener2(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        radarDetail.showProPitchTwo();
    }
}
