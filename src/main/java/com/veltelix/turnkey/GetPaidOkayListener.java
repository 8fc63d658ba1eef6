/*
 * Okay-tap handler for GetPaidFragment; each tap starts a fresh load, mark and save round through
 * loadProgress.
 */
package com.veltelix.turnkey;

import android.view.View;

final class GetPaidOkayListener implements View.OnClickListener {
    private final GetPaidFragment fragment;

    GetPaidOkayListener(GetPaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadProgress();
    }
}
