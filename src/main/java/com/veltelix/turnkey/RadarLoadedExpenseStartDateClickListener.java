/*
 * Opens a date picker dialog for an expense start date, seeded with the fragment's purchaseDate.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarLoadedExpenseStartDateClickListener implements View.OnClickListener
{
public final void onClick(View view)
{
	FragmentManager           fm = mFragment.getFragmentManager();
	DatePickerFragment        picker     = DatePickerFragment.newInstance(mFragment.purchaseDate);
	// Targeting the fragment with request code 14 lets the picker hand its chosen date back to
	// that fragment under this code; "date" is the dialog's tag in the fragment manager.
	picker.setTargetFragment(mFragment, 14);
	picker.show(fm, "date");
}

RadarLoadedExpenseStartDateClickListener(RadarSearchFragment fragment)
{
	mFragment = fragment;
}

private final RadarSearchFragment mFragment;
}
