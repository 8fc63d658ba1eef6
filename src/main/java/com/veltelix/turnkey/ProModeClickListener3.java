/*
 * Click handler for the third pro-mode tile that calls the fragment's third pitch method, which
 * opens the shared upgrade dialog.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProModeClickListener3 implements View.OnClickListener {
    private final RadarDetailFragment radarDetail;

    ProModeClickListener3(RadarDetailFragment radarDetail) {
        this.radarDetail = radarDetail;
    }

    @Override
    public final void onClick(View view) {
        radarDetail.showProPitchThree();
    }
}
