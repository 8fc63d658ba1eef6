/*
 * Runs once the help coaching layout is inflated and wires its amenityPhoto view to the fragment's
 * photoClickListener, so tapping that photo dismisses the overlay.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HelpCoachingCallback implements me.toptas.fancyshowcase.OnViewInflateListener {
    private final AmenitiesSwipeFragment fragment;

    HelpCoachingCallback(AmenitiesSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewInflated(View finishView) {
        finishView.findViewById(R.id.amenityPhoto).setOnClickListener(this.fragment.photoClickListener);
    }
}
