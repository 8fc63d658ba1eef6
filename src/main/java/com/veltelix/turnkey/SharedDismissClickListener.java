/*
 * One stateless listener, shared through dismissListener, closes whichever dialog it is attached
 * to via FactorAdapter.dismissDialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

import com.veltelix.turnkey.InvestmentFactorDialogFragment.FactorAdapter;

final class SharedDismissClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener dismissListener = new SharedDismissClickListener();


    /**
     * The private constructor keeps dismissListener as the only instance.
     */
    private SharedDismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FactorAdapter.dismissDialog(dialog);
    }
}
