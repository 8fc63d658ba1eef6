package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a date picker under request code 14.
 */
final class EndDateClickListener implements View.OnClickListener
{
public final void onClick(View view)
{
	final RadarSearchFragment f  = mFragment;
	FragmentManager           fm = f.getFragmentManager();
	// The picker is seeded from purchaseDate, the same as the start date picker.
	DatePickerFragment        picker     = DatePickerFragment.newInstance(f.purchaseDate);
	picker.setTargetFragment(f, 14);
	picker.show(fm, "date");
}

EndDateClickListener(RadarSearchFragment f)
{
	mFragment = f;
}

private final RadarSearchFragment mFragment;
}
