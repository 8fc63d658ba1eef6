package com.veltelix.turnkey;

import android.view.View;

import me.toptas.fancyshowcase.OnViewInflateListener;

/**
 * Lets a tap on the coaching overlay's property card close the coachmarks.
 */
final class CoachingSwipeClickBinderAlt implements OnViewInflateListener {
    private final HouseSwipeFragment owner;

    @Override
    public final void onViewInflated(final View view) {
        view.findViewById(R.id.coachingPropertySwipe).setOnClickListener(owner.dismissCoachmarksListener);
    }

    /**
     * The owner's dismissCoachmarksListener is read when the overlay inflates, so it must be set by then.
     */
    CoachingSwipeClickBinderAlt(HouseSwipeFragment owner) {
        this.owner = owner;
    }
}
