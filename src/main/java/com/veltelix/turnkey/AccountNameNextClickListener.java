/*
 * Sends a tap on the account-name screen's next button to the fragment's submit step, whatever
 * view fired.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AccountNameNextClickListener implements View.OnClickListener {
    private final AccountNameFragment owner;

    AccountNameNextClickListener(AccountNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.submit();
    }
}
