/*
 * Answers yes to the bankruptcy question: shows the co-borrower question and the bankruptcy-date
 * question, and deselects the no button.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BankruptcyYesClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    BankruptcyYesClickListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.coBorrowerQuestion.setVisibility(View.VISIBLE);
        fragment.coBorrowerLayout.setVisibility(View.VISIBLE);
        fragment.bankruptcyDateQuestion.setVisibility(View.VISIBLE);
        fragment.bankruptcyDateLayout.setVisibility(View.VISIBLE);
        // bankruptcyYearsAgo is not set here; of the two answers, only no writes it, by clearing
        // it.
        fragment.bankruptcyNoButton.setSelected(false);
    }
}
