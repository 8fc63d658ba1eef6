package com.veltelix.turnkey;

import android.view.View;

final class AmenityToggleListener implements View.OnClickListener {
    private final AmenityPickerFragment.AmenityAdapter adapter;
    /**
     * Position captured at bind time.
     */
    private final int position;
    private final AmenityPickerFragment.AmenityViewHolder holder;

    AmenityToggleListener(AmenityPickerFragment.AmenityAdapter adapter, int position, AmenityPickerFragment.AmenityViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AmenityPickerFragment.AmenityAdapter amenityAdapter = adapter;
        int position = this.position;
        AmenityPickerFragment.AmenityViewHolder holder1 = holder;
        // Flip the model first, then set the box from it, so the view always matches items.
        amenityAdapter.items.get(position).selected = !amenityAdapter.items.get(position).selected;
        holder1.checkBox.setChecked(amenityAdapter.items.get(position).selected);
    }
}
