package com.veltelix.turnkey;

import android.view.View;

import me.toptas.fancyshowcase.OnViewInflateListener;

/**
 * Lets a tap on the coaching overlay's property card act like a tap on the card itself.
 */
final class CoachingSwipeClickBinder implements OnViewInflateListener {
    private final HouseSwipeFragment owner;

    @Override
    public final void onViewInflated(final View view) {
        view.findViewById(R.id.coachingPropertySwipe).setOnClickListener(owner.cardClickListener);
    }

    /**
     * The owner's cardClickListener is read when the overlay inflates, so it must be set by then.
     */
    CoachingSwipeClickBinder(HouseSwipeFragment owner) {
        this.owner = owner;
    }
}
