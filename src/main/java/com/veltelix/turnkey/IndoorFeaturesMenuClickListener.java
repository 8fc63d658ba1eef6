/*
 * Click handler that opens the update-listing fragment's indoor features menu on any click,
 * whatever view fired it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class IndoorFeaturesMenuClickListener implements View.OnClickListener {
    private final UpdateListingFragment fragment;

    IndoorFeaturesMenuClickListener(UpdateListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showIndoorFeaturesMenu();
    }
}
