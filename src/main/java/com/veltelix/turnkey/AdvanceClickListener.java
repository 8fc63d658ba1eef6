/*
 * Click handler for the advance button that calls the fragment's submitAmenities(), which saves
 * the survey and opens the map search screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AdvanceClickListener implements android.view.View.OnClickListener {
    private final AmenitiesSwipeFragment fragment;

    AdvanceClickListener(AmenitiesSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.submitAmenities();
    }
}
