/*
 * Forwards a click to FragmentBuyerSearch.onMapTracked, passing the MapFragmentSlidingMenu given
 * at construction, so one view is tied to that menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SearchMenuClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch fragment;

    private final MapFragmentSlidingMenu slidingMenu;

    SearchMenuClickListener(final FragmentBuyerSearch fragment,
                            final MapFragmentSlidingMenu slidingMenu) {
        this.fragment = fragment;
        this.slidingMenu = slidingMenu;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.onMapTracked(this.slidingMenu);
    }

}
