/*
 * A tap on the liked-card pile calls onStackEmpty, so the pile opens the same way as an emptied
 * stack, 300 ms later.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PileClickListener implements android.view.View.OnClickListener {
    private final HouseSwipeFragment fragment;

    PileClickListener(HouseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onStackEmpty();
    }
}
