/*
 * Forwards a click from a coachmark view to HouseSwipeFragment.dismissCoachmarks, which hides both
 * coachmarks and logs their completion.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CoachingClickListener implements android.view.View.OnClickListener {
    private final HouseSwipeFragment fragment;

    CoachingClickListener(HouseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissCoachmarks();
    }
}
