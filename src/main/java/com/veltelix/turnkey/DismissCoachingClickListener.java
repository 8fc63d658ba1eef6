/*
 * Click handler used as the fragment's photoClickListener; tapping the coaching overlay's photo
 * calls dismissCoachmarks() to hide it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DismissCoachingClickListener implements android.view.View.OnClickListener {
    private final AmenitiesSwipeFragment fragment;

    DismissCoachingClickListener(AmenitiesSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismissCoachmarks();
    }
}
