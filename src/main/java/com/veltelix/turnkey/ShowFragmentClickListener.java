/*
 * Sends a click to the host ServiceProviderDetailFragment's showAddToTeamDialog; it holds only
 * that host and no other state.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowFragmentClickListener implements View.OnClickListener {
    private final ServiceProviderDetailFragment host;

    ShowFragmentClickListener(ServiceProviderDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.showAddToTeamDialog();
    }
}
