package com.veltelix.turnkey;

import android.view.View;

/**
 * Yes and No both reveal the bankruptcy question; only the FHA warning and the stored flag differ.
 */
final class SelfEmployedYesClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    SelfEmployedYesClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        WhichLoanFragment f = fragment;
        f.bankruptcyQuestion.setVisibility(View.VISIBLE);
        f.bankruptcyLayout.setVisibility(View.VISIBLE);
        f.fhaWarning.setVisibility(View.VISIBLE);
        f.selfEmployedNoButton.setSelected(false);
        f.desiredLoan.setSelfEmployed(true);
    }

}
