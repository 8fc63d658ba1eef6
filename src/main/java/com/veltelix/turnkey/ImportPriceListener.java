/*
 * Handles the price dialog's Import Price button by sending its suggestedPrice, keyed by its
 * extraKey, to the target fragment's onActivityResult with RESULT_OK and the target request code.
 * Without a target fragment it does nothing.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ImportPriceListener implements DialogInterface.OnClickListener {
    private final PriceRecommendationDialog dialog;
    ImportPriceListener(PriceRecommendationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.getTargetFragment() != null) {
            Intent i = new Intent();
            i.putExtra(this.dialog.extraKey, this.dialog.suggestedPrice);
            this.dialog.getTargetFragment().onActivityResult(this.dialog.getTargetRequestCode(), Activity.RESULT_OK, i);
        }
    }
}
