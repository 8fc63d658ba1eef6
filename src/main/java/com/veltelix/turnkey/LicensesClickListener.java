/*
 * Forwards taps to AccountFragment.showLicenses, which shows a LibsFragment in the details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LicensesClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    LicensesClickListener(AccountFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) { fragment.showLicenses(); }
}
