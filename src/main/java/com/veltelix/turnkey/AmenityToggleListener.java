/*
 * Flips the selected flag of one amenity entry when its checkbox is clicked, then sets the
 * checkbox from that flag, so the entry holds the state and the widget follows it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AmenityToggleListener implements View.OnClickListener {
    private final AmenityPickerFragment.AmenityAdapter adapter;
    private final int position;
    private final AmenityPickerFragment.AmenityViewHolder holder;

    AmenityToggleListener(AmenityPickerFragment.AmenityAdapter adapter, int position, AmenityPickerFragment.AmenityViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.items.get(position).selected = !adapter.items.get(position).selected;
        holder.checkBox.setChecked(adapter.items.get(position).selected);
    }
}
