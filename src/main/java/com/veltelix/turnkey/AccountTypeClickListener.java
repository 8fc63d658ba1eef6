/*
 * Forwards taps on the account-type row to AccountFragment.showAccountType, which puts a
 * SubscriptionPlanFragment2 in the details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AccountTypeClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    AccountTypeClickListener(AccountFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) { fragment.showAccountType(); }
}
