/*
 * Opens a date picker seeded with the owner's purchaseDate and targeted at the owner with request
 * code 12, a code no other date listener here uses.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarPurchaseDateClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;

    RadarPurchaseDateClickListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        FragmentManager fragmentManager = owner.getFragmentManager();
        DatePickerFragment newFragment = DatePickerFragment.newInstance(owner.purchaseDate);
        newFragment.setTargetFragment(owner, 12);
        newFragment.show(fragmentManager, "date");
    }
}
