/*
 * Forwards a click on its view to the owner's showSearchInfoDialog, ignoring which view was
 * clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SearchInfoClickListener implements android.view.View.OnClickListener {

    private final MapSearchFilterFragment owner;

    SearchInfoClickListener(MapSearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showSearchInfoDialog();
    }
}
