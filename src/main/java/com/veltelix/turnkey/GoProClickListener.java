/*
 * Dialog button handler that hands its captured AlertDialog back to the owning
 * RadarDetailFragment. The fragment then dismisses that dialog and opens the parent's investor
 * plans.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GoProClickListener implements DialogInterface.OnClickListener {
    private final RadarDetailFragment radarDetail;

    private final AlertDialog dialog;

    GoProClickListener(RadarDetailFragment radarDetail, AlertDialog dialog) {
        this.radarDetail = radarDetail;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        radarDetail.onGoProConfirmed(dialog);
    }
}
