/*
 * Stateless item-click listener whose single shared instance ignores card taps in the swipe view.
 */
package com.veltelix.turnkey;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;

final class NoOpItemClickListener implements SwipeFlingAdapterView.OnItemClickListener {
    static final SwipeFlingAdapterView.OnItemClickListener NO_OP_LISTENER = new NoOpItemClickListener();

    private NoOpItemClickListener() {
    }

    @Override
    public final void onItemClicked(int itemPosition, Object dataObject) {
    }
}
