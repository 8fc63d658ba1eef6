package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards a tap on the logout label to AccountFragment.logout.
 */
final class LogoutClickListener2 implements View.OnClickListener {
    private final AccountFragment fragment;

    LogoutClickListener2(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.logout(); }
}
