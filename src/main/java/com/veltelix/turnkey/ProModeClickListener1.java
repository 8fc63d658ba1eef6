/*
 * Click handler for the first pro-mode tile that calls the fragment's first pitch method, which
 * opens the shared upgrade dialog.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProModeClickListener1 implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    ProModeClickListener1(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        radarDetail.showProPitchOne();
    }
}
