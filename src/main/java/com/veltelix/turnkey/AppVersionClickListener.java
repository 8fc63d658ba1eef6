package com.veltelix.turnkey;

import android.view.View;

/**
 * The version label takes taps but starts nothing: it only shows the installed version.
 */
final class AppVersionClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    AppVersionClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }
}
