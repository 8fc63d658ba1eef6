/*
 * Opens the deposit-funds agenda dialog when the date field is clicked, targeting the deposit
 * fragment so its result comes back to it, and makes the date field visible.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DepositInfoClickListener implements View.OnClickListener {

    private final DepositFundsFragment fragment;

    @Override
    public final void onClick(View v) {
        FragmentManager fm = this.fragment.getFragmentManager();
        AgendaEventDialog alertDialog = AgendaEventDialog.newInstance("Deposit Funds", "", "Deposit the remainder of your down payment.");
        // Request code 11 is the only one the fragment's onActivityResult handles.
        alertDialog.setTargetFragment(this.fragment, 11); // make sure you use the right request code
        alertDialog.show(fm, "general");
        this.fragment.dateEditText.setVisibility(View.VISIBLE);
    }

    DepositInfoClickListener(final DepositFundsFragment fragment) {
        this.fragment = fragment;
    }
}
