/*
 * On click, opens a new referral fragment inside the rating screen's parent through
 * showInAdvancedDetails, creating a fresh ReferFriendFragment for each click.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.support.annotation.NonNull;
import android.view.View;

final class ShareUsClickListener implements View.OnClickListener {
    @NonNull private final LeaveRatingFragment leaveRatingFragment;

    @Override
    public final void onClick(android.view.View v) {
        // The parent must be an AccountFragment; any other parent makes the cast below throw
        // ClassCastException.
        Fragment parent = leaveRatingFragment.getParentFragment();
        ReferFriendFragment referral = new ReferFriendFragment();
        ((AccountFragment) parent).showInAdvancedDetails(referral);
    }

    ShareUsClickListener(@NonNull LeaveRatingFragment leaveRatingFragment) {
        this.leaveRatingFragment = leaveRatingFragment;
    }
}
