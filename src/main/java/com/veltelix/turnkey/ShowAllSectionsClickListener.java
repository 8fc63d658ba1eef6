package com.veltelix.turnkey;

import android.view.View;

/**
 * Reveals every remaining loan question at once. It also deselects both co-borrower buttons, so
 * neither answer appears chosen.
 */
final class ShowAllSectionsClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    ShowAllSectionsClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WhichLoanFragment f = fragment;
        f.newHomePriceQuestion.setVisibility(View.VISIBLE);
        f.newHomePriceLayout.setVisibility(View.VISIBLE);
        f.annualIncomeQuestion.setVisibility(View.VISIBLE);
        f.annualIncomeInput.setVisibility(View.VISIBLE);
        f.monthlyDebtQuestion.setVisibility(View.VISIBLE);
        f.monthlyDebtInput.setVisibility(View.VISIBLE);
        f.completionLayout.setVisibility(View.VISIBLE);
        f.downPaymentQuestion.setVisibility(View.VISIBLE);
        f.downPaymentInput.setVisibility(View.VISIBLE);
        f.coBorrowerYesButton.setSelected(false);
        f.coBorrowerNoButton.setSelected(false);
    }
}
