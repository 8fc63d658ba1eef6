package com.veltelix.turnkey;

import android.view.View;

/**
 * Removes the row it was built for from the owner's revenue layout when clicked.
 */
final class RemoveViewFromListClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;
    private final View view;

    RemoveViewFromListClickListener(RadarSearchFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        owner.revenueLayout.removeView(view);
        owner.revenueViews.remove(view);

    }
}
