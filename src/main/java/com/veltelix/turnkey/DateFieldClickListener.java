package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a date picker seeded with purchaseDate.
 */
final class DateFieldClickListener implements View.OnClickListener
{
public final void onClick(View view)
{
	final RadarSearchFragment f  = mFragment;
	FragmentManager           fm = f.getFragmentManager();
	DatePickerFragment        picker     = DatePickerFragment.newInstance(f.purchaseDate);
	// Code 15 matches StartDateClickListener, so the target cannot tell their results apart.
	picker.setTargetFragment(f, 15);
	picker.show(fm, "date");
}

DateFieldClickListener(RadarSearchFragment f)
{
	mFragment = f;
}

private final RadarSearchFragment mFragment;
}
