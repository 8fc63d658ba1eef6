/*
 * Forwards a click on its view to the owner's refreshBuyerSearch, ignoring which view was clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RefreshSearchClickListener implements android.view.View.OnClickListener {
    private final MapSearchFilterFragment owner;

    RefreshSearchClickListener(MapSearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.refreshBuyerSearch();
    }
}
