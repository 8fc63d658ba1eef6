/*
 * Forwards clicks on the okay text to the deposit screen's submit, which does nothing until the
 * listing progress has loaded.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SubmitDepositClickListener implements View.OnClickListener {

    private final DepositFundsFragment fragment;

    SubmitDepositClickListener(final DepositFundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitDeposit();
    }
}
