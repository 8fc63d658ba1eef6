/*
 * Opens a date picker seeded with the owner's saleDate, not purchaseDate, and targeted at the
 * owner with request code 13.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarSaleDateClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;

    RadarSaleDateClickListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        FragmentManager fragmentManager = owner.getFragmentManager();
        DatePickerFragment newFragment = DatePickerFragment.newInstance(owner.saleDate);
        newFragment.setTargetFragment(owner, 13);
        newFragment.show(fragmentManager, "date");
    }
}
