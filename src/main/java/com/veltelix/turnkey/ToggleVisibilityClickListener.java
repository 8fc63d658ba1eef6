/*
 * Flips the fragment's reviews list between shown and gone on each tap.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    ToggleVisibilityClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        if (fragment.reviewsList.getVisibility() == View.VISIBLE) {
            fragment.reviewsList.setVisibility(View.GONE);
        } else {
            fragment.reviewsList.setVisibility(View.VISIBLE);
        }
    }
}
