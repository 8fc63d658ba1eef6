/*
 * Reveals the remaining form sections of the WhichLoanFragment at once: the new home price, annual
 * income, monthly debt and down payment questions with their inputs, plus the completion layout.
 * It also clears the selected state of both co-borrower buttons, so neither answer appears chosen
 * afterwards.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowAllSectionsClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    ShowAllSectionsClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.newHomePriceQuestion.setVisibility(View.VISIBLE);
        fragment.newHomePriceLayout.setVisibility(View.VISIBLE);
        fragment.annualIncomeQuestion.setVisibility(View.VISIBLE);
        fragment.annualIncomeInput.setVisibility(View.VISIBLE);
        fragment.monthlyDebtQuestion.setVisibility(View.VISIBLE);
        fragment.monthlyDebtInput.setVisibility(View.VISIBLE);
        fragment.completionLayout.setVisibility(View.VISIBLE);
        fragment.downPaymentQuestion.setVisibility(View.VISIBLE);
        fragment.downPaymentInput.setVisibility(View.VISIBLE);
        fragment.coBorrowerYesButton.setSelected(false);
        fragment.coBorrowerNoButton.setSelected(false);
    }
}
