/*
 * Item click listener that forwards only the clicked position to its owner's onItemClicked; the
 * view and row id are ignored.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements AdapterView.OnItemClickListener {

    private final ItemSelectionHandler owner;

    ItemSelectedListener(ItemSelectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        owner.onItemClicked(position);
    }
}
