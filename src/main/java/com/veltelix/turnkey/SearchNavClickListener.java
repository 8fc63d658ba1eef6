/*
 * Forwards each click to FragmentBuyerSearch.toggleFavorites, calling it once with no arguments.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SearchNavClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch fragment;

    SearchNavClickListener(final FragmentBuyerSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.toggleFavorites();
    }

}
