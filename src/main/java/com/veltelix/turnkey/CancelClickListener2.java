package com.veltelix.turnkey;

import android.content.DialogInterface;

/**
 * Closes the recommendation dialog without sending any price to the target fragment.
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener {
    private final PriceRecommendationDialog dialog;
    CancelClickListener2(PriceRecommendationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
