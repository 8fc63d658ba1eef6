package com.veltelix.turnkey;

import android.view.View;

/**
 * Reveals the co-borrower and bankruptcy date questions and deselects No. Nothing is stored in
 * desiredLoan.
 */
final class ShowSectionClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    ShowSectionClickListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        WhichLoanFragment f = fragment;
        f.coBorrowerQuestion.setVisibility(View.VISIBLE);
        f.coBorrowerLayout.setVisibility(View.VISIBLE);
        f.bankruptcyDateQuestion.setVisibility(View.VISIBLE);
        f.bankruptcyDateLayout.setVisibility(View.VISIBLE);
        f.bankruptcyNoButton.setSelected(false);
    }
}
