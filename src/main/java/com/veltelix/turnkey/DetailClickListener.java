package com.veltelix.turnkey;

import android.view.View;

/**
 * A click opens the indoor-features menu on the update-listing fragment.
 */
final class DetailClickListener implements View.OnClickListener {
    private final UpdateListingFragment fragment;

    DetailClickListener(UpdateListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showIndoorFeaturesMenu();
    }
}
