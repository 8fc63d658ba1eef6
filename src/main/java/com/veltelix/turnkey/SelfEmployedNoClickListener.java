package com.veltelix.turnkey;

import android.view.View;

/**
 * Mirrors SelfEmployedYesClickListener but hides the FHA warning and stores false.
 */
final class SelfEmployedNoClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    SelfEmployedNoClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WhichLoanFragment f = fragment;
        f.bankruptcyQuestion.setVisibility(View.VISIBLE);
        f.bankruptcyLayout.setVisibility(View.VISIBLE);
        f.fhaWarning.setVisibility(View.GONE);
        f.selfEmployedYesButton.setSelected(false);
        f.desiredLoan.setSelfEmployed(false);
    }
}
