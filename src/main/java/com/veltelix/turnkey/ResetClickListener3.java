package com.veltelix.turnkey;

import android.view.View;

/**
 * Switches the detail fragment back to the photo grid on any click.
 */
final class ResetClickListener3 implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    ResetClickListener3(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showPhotoGrid();
    }
}
