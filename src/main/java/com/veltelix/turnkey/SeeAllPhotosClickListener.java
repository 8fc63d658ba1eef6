/*
 * Opens the provider detail fragment's photo grid when the see-all-photos view is clicked, leaving
 * all the work to that fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SeeAllPhotosClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    SeeAllPhotosClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showPhotoGrid();
    }
}
