/*
 * Handles the "self-employed" answer: reveals the bankruptcy question and layout as the no button
 * does, but shows the FHA warning, deselects the no button and records self-employed as true.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelfEmployedYesClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    SelfEmployedYesClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.bankruptcyQuestion.setVisibility(View.VISIBLE);
        fragment.bankruptcyLayout.setVisibility(View.VISIBLE);
        fragment.fhaWarning.setVisibility(View.VISIBLE);
        fragment.selfEmployedNoButton.setSelected(false);
        fragment.desiredLoan.setSelfEmployed(true);
    }

}
