package com.veltelix.turnkey;

import android.view.View;

import me.toptas.fancyshowcase.OnViewInflateListener;

/**
 * Lets a tap on the coaching overlay's property card close the coachmarks.
 */
final class CoachingSwipeClickBinder implements OnViewInflateListener {
    private final HouseSwipeFragment owner;

    @Override
    public final void onViewInflated(final View view) {
        view.findViewById(R.id.coachingPropertySwipe).setOnClickListener(owner.dismissCoachmarksListener);
    }

    /**
     * The owner's dismissCoachmarksListener is read when the overlay inflates, so it must be set by then.
     */
    CoachingSwipeClickBinder(HouseSwipeFragment owner) {
        this.owner = owner;
    }
}
