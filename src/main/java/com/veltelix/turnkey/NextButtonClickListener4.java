package com.veltelix.turnkey;

import android.view.View;

/**
 * Sends the Next button click to the fragment's validation and save.
 */
final class NextButtonClickListener4 implements View.OnClickListener {
    private final AccountNameFragment owner;

    NextButtonClickListener4(AccountNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.submit();
    }
}
