/*
 * On click, asks the leave-rating fragment to reload its content; the fragment reference is marked
 * non-null at construction.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.View;

final class RatingNoThanksClickListener implements View.OnClickListener {
    @NonNull private final LeaveRatingFragment leaveRatingFragment;

    RatingNoThanksClickListener(@NonNull LeaveRatingFragment leaveRatingFragment) {
        this.leaveRatingFragment = leaveRatingFragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        leaveRatingFragment.reloadContent();
    }
}
