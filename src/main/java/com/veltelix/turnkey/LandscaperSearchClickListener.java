/*
 * Forwards taps on its view to the fragment's landscaper search, with no other logic or state of
 * its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LandscaperSearchClickListener implements View.OnClickListener {
    private final PreparingYourHomeFragment handler;

    LandscaperSearchClickListener(PreparingYourHomeFragment fragment) {
        this.handler = fragment;
    }

    public final void onClick(View v) {
        this.handler.openLandscaperSearch();
    }
}
