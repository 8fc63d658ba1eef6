package com.veltelix.turnkey;

import android.view.View;

/**
 * Hides the bankruptcy date question and shows the co-borrower question instead.
 */
final class BankruptcyResetClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    BankruptcyResetClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WhichLoanFragment f = fragment;
        f.coBorrowerQuestion.setVisibility(View.VISIBLE);
        f.coBorrowerLayout.setVisibility(View.VISIBLE);
        f.bankruptcyDateQuestion.setVisibility(View.GONE);
        f.bankruptcyDateLayout.setVisibility(View.GONE);
        f.bankruptcyYesButton.setSelected(false);
        // Null clears any bankruptcy years entered earlier.
        f.desiredLoan.setBankruptcyYearsAgo(null);
    }
}
