/*
 * Click handler for the review dialog's close button that dismisses the ReviewDialogFragment it
 * was built with.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DismissReviewClickListener
implements View.OnClickListener {
    private final ReviewDialogFragment dialog;
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
    DismissReviewClickListener(ReviewDialogFragment reviewDialogFragment) {
        this.dialog = reviewDialogFragment;
    }
}
