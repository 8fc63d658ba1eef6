/*
 * Okay-tap handler for LookingAheadFragment; each tap calls loadProgress to fetch, mark and save
 * progress again.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LookingAheadOkayListener implements View.OnClickListener {
    private final LookingAheadFragment fragment;

    LookingAheadOkayListener(LookingAheadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadProgress();
    }
}
