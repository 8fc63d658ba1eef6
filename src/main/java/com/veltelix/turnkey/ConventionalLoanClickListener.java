/*
 * Forwards any click to WhichLoanFragment.pickConventionalLoan on the fragment given at
 * construction; the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ConventionalLoanClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    ConventionalLoanClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pickConventionalLoan();
    }
}
