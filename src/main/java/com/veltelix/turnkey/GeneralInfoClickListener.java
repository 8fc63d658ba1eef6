/*
 * On each click, builds a new LoanForYouDialog and shows it with the tag "general" through the
 * fragment manager of the WhichLoanFragment given at construction.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class GeneralInfoClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    GeneralInfoClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = fragment.getFragmentManager();
        LoanForYouDialog loanForYouDialog = new LoanForYouDialog();
        loanForYouDialog.show(fm, "general");
    }
}
