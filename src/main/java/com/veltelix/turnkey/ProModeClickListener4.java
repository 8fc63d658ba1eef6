/*
 * Click handler for the fourth pro-mode tile that calls the fragment's fourth pitch method, which
 * opens the shared upgrade dialog.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProModeClickListener4 implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    ProModeClickListener4(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        radarDetail.showProPitchFour();
    }
}
