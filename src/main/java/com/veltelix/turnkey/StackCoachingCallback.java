package com.veltelix.turnkey;

import android.view.View;

/**
 * Makes the amenityPhoto view inside the given view dismiss coaching.
 */
final class StackCoachingCallback implements me.toptas.fancyshowcase.h {
    private final AmenitiesSwipeFragment fragment;

    StackCoachingCallback(AmenitiesSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(View finishView) {
        finishView.findViewById(R.id.amenityPhoto).setOnClickListener(this.fragment.photoClickListener);
    }
}
