/*
 * On click, shows a date picker seeded with the owner's purchaseDate through the owner's fragment
 * manager. The owner is the target, so the chosen date comes back to it under request code 15.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a date picker seeded with purchaseDate.
 */
final class RadarLoadedRevenueEndDateClickListener implements View.OnClickListener
{
    public final void onClick(View v)
    {
        FragmentManager           fm = mFragment.getFragmentManager();
        DatePickerFragment        picker     = DatePickerFragment.newInstance(mFragment.purchaseDate);

        // Code 15 is shared with RadarLoadedExpenseEndDateClickListener, while RadarLoadedExpenseStartDateClickListener uses 14.
        picker.setTargetFragment(mFragment, 15);
        // The "date" tag is shared with the other date pickers.
        picker.show(fm, "date");
    }

    RadarLoadedRevenueEndDateClickListener(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
