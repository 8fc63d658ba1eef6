/*
 * Removes the row view captured at construction from the owner's expense layout when clicked, so
 * each listener instance serves exactly one row.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RemoveViewClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;
    private final View view;

    RemoveViewClickListener(RadarSearchFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        owner.expenseLayout.removeView(view);
        owner.expenseViews.remove(v);

    }
}
