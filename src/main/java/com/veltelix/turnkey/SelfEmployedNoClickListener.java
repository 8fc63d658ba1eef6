/*
 * Handles the "not self-employed" answer: reveals the bankruptcy question and its layout, hides
 * the FHA warning, deselects the yes button and records self-employed as false in desiredLoan.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelfEmployedNoClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    SelfEmployedNoClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bankruptcyQuestion.setVisibility(View.VISIBLE);
        fragment.bankruptcyLayout.setVisibility(View.VISIBLE);
        fragment.fhaWarning.setVisibility(View.GONE);
        fragment.selfEmployedYesButton.setSelected(false);
        fragment.desiredLoan.setSelfEmployed(false);
    }
}
