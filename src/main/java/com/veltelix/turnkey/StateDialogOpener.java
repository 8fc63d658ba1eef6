/*
 * Opens the fragment's state picker when the property tax button is clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class StateDialogOpener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;

    StateDialogOpener(PaymentCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showStateDialog();
    }
}
