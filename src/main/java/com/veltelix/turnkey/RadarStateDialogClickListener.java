/*
 * Hands every click to the radar search fragment's showStateDialog and keeps no state of its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RadarStateDialogClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;

    RadarStateDialogClickListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        owner.showStateDialog();

    }
}
