/*
 * Runs once the first-load coaching layout is inflated and wires its amenityPhoto view to the
 * fragment's photoClickListener, so tapping that photo dismisses the overlay.
 */
package com.veltelix.turnkey;

import android.view.View;

final class StackCoachingCallback implements me.toptas.fancyshowcase.OnViewInflateListener {
    private final AmenitiesSwipeFragment fragment;

    StackCoachingCallback(AmenitiesSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewInflated(View finishView) {
        finishView.findViewById(R.id.amenityPhoto).setOnClickListener(this.fragment.photoClickListener);
    }
}
