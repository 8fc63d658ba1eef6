/*
 * Click handler that calls the account fragment's logout on any click of the logout label.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LogoutLabelClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    LogoutLabelClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.logout(); }
}
