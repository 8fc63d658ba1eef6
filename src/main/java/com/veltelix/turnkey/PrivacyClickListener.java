/*
 * Forwards taps to AccountFragment.showPrivacy, which puts a new PrivacyFragment in the
 * advanced-details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    PrivacyClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.showPrivacy(); }
}
