/*
 * Forwards taps on the password row to AccountFragment.showPasswordReset, which puts a
 * PasswordResetFragment in the details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PasswordClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    PasswordClickListener(AccountFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) { fragment.showPasswordReset(); }
}
