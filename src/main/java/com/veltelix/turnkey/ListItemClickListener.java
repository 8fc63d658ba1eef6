/*
 * Forwards the position of a tapped list row to the owner's showListingAt; the parent, row view
 * and id are not used.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final RadarSearchFragment owner;

    ListItemClickListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        owner.showListingAt(position);
    }
}
