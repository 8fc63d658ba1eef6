/*
 * Opens nothing itself. On tap it asks AccountFragment to replace this listener on the stored
 * layout with the buyer or seller listener, which handles the taps that follow.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;

final class AccountInfoClickListener implements View.OnClickListener {
    private final AccountFragment fragment;
    private final LinearLayout layout;

    AccountInfoClickListener(AccountFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) { fragment.bindAccountInfoClick(layout); }
}
