/*
 * Answers no to the bankruptcy question: shows the co-borrower question, hides the bankruptcy-date
 * question and deselects the yes button.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BankruptcyNoClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    BankruptcyNoClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.coBorrowerQuestion.setVisibility(View.VISIBLE);
        fragment.coBorrowerLayout.setVisibility(View.VISIBLE);
        fragment.bankruptcyDateQuestion.setVisibility(View.GONE);
        fragment.bankruptcyDateLayout.setVisibility(View.GONE);
        fragment.bankruptcyYesButton.setSelected(false);
        // Clears any years-ago value left from an earlier yes, so the desired loan carries no
        // bankruptcy date.
        fragment.desiredLoan.setBankruptcyYearsAgo(null);
    }
}
