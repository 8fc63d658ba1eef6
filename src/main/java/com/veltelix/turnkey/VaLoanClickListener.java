/*
 * Forwards any click to pickVaLoan on the WhichLoanFragment supplied when the listener was built.
 */
package com.veltelix.turnkey;

import android.view.View;

final class VaLoanClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    VaLoanClickListener(WhichLoanFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.pickVaLoan();
    }
}
