/*
 * Forwards taps to AccountFragment.showHomeAlerts. AccountFragment hides this listener's row when
 * the host is a seller.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HomeAlertsClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    HomeAlertsClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.showHomeAlerts(); }
}
