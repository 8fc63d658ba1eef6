/*
 * Singleton OKAY handler for the too-many-selected warning raised by FactorCheckedListener. It
 * only closes the warning, because the box has already been unchecked there.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class TooManySelectedClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new TooManySelectedClickListener();

    private TooManySelectedClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        InvestmentFactorDialog.FactorAdapter.dismissWarning(dialogInterface);
    }
}
