/*
 * Opens a date picker seeded with the owner's purchaseDate and targeted at the owner with request
 * code 15, the same code the expense end-date listeners use.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarNewRevenueEndDateClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;

    RadarNewRevenueEndDateClickListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        FragmentManager fragmentManager = owner.getFragmentManager();
        DatePickerFragment newFragment = DatePickerFragment.newInstance(owner.purchaseDate);
        newFragment.setTargetFragment(owner, 15);
        newFragment.show(fragmentManager, "date");
    }
}
