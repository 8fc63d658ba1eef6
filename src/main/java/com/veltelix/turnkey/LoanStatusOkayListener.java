/*
 * Okay-tap handler for LoanStatusFragment; every tap calls loadProgress, starting a new
 * fetch-and-save round.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LoanStatusOkayListener implements View.OnClickListener {
    private final LoanStatusFragment fragment;

    LoanStatusOkayListener(LoanStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadProgress();
    }
}
