/*
 * Forwards taps to AccountFragment.showShareApp, which puts a new ReferFriendFragment in the
 * advanced-details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShareAppClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    ShareAppClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.showShareApp(); }
}
