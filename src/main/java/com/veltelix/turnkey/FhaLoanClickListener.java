/*
 * Forwards any click to pickFhaLoan on the WhichLoanFragment supplied when the listener was built.
 */
package com.veltelix.turnkey;

import android.view.View;

final class FhaLoanClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    FhaLoanClickListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.pickFhaLoan();
    }
}
