package com.veltelix.turnkey;

import android.view.View;

/**
 * Holds no state and does nothing on click, so one shared instance serves every view (the camera
 * upload option among them); the private constructor stops any others from being made.
 */
final class NoOpClickListener implements View.OnClickListener {
    final static View.OnClickListener instance = new NoOpClickListener();

    static final View.OnClickListener INSTANCE = instance;

    private NoOpClickListener() {
    }

    @Override
    final public void onClick(View v) {
        UpdateListingFragment.doNothing();
    }
}
