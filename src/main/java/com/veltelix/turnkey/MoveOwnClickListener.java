/*
 * Click handler for the move-my-own checkbox; every click, checking or unchecking, calls
 * MoversFragment.showMovers.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MoveOwnClickListener implements View.OnClickListener {
    private final MoversFragment fragment;

    MoveOwnClickListener(MoversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMovers();
    }
}
