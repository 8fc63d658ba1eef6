/*
 * Dismisses the price recommendation dialog when the wrapped dialog button is pressed, whichever
 * button it is.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class PriceRecommendationCancelListener implements DialogInterface.OnClickListener {
    private final PriceRecommendationDialog dialog;
    PriceRecommendationCancelListener(PriceRecommendationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the stored fragment; the DialogInterface parameter of the same name is
        // unused.
        this.dialog.dismiss();
    }
}
