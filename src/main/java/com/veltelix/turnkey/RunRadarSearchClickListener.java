/*
 * Passes every click to the radar search fragment's runRadarSearch; the listener keeps no state of
 * its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RunRadarSearchClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;

    RunRadarSearchClickListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        owner.runRadarSearch();
    }
}
