/*
 * Click listener holding one FragmentBuyerSearch. A click from whichever view it is set on calls
 * that fragment's showSwipeFragment.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the swipe fragment from the filter button.
 */
final class HomeSwipeClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor.
     */
    private final FragmentBuyerSearch fragment;

    HomeSwipeClickListener(final FragmentBuyerSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.showSwipeFragment();
    }

}
