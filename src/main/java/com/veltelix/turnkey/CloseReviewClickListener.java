/*
 * Closes WriteReviewDialog from its close image button, without posting a review or sending any
 * result to a target fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CloseReviewClickListener implements View.OnClickListener {
    private final WriteReviewDialog owner;

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }

    CloseReviewClickListener(WriteReviewDialog writeReviewDialog) {
        this.owner = writeReviewDialog;
    }
}
