package com.veltelix.turnkey;

import android.view.View;

/**
 * Switches the detail fragment to the photo pager on any click.
 */
final class RefreshClickListener3 implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    RefreshClickListener3(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showPhotoPager();
    }
}
