/*
 * Opens a date picker seeded with the owner's purchaseDate and made a child of the owner's
 * fragment manager, so the owner gets the picker's result.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarLoadedExpenseEndDateClickListener implements View.OnClickListener
{
public final void onClick(View view)
{
	// The fragment manager is fetched when the click happens, not stored when the listener is
	// built.
	FragmentManager           fm = mFragment.getFragmentManager();
	DatePickerFragment        picker     = DatePickerFragment.newInstance(mFragment.purchaseDate);
	// Code 15 matches RadarLoadedRevenueEndDateClickListener, so the target cannot tell their results apart.
	picker.setTargetFragment(mFragment, 15);
	picker.show(fm, "date");
}

RadarLoadedExpenseEndDateClickListener(RadarSearchFragment fragment)
{
	mFragment = fragment;
}

private final RadarSearchFragment mFragment;
}
