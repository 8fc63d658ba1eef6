package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a date picker seeded with purchaseDate.
 */
final class StartDateClickListener implements View.OnClickListener
{
    public final void onClick(View v)
    {
        final RadarSearchFragment f  = mFragment;
        FragmentManager           fm = f.getFragmentManager();
        DatePickerFragment        picker     = DatePickerFragment.newInstance(f.purchaseDate);

        // Code 15 is shared with DateFieldClickListener, while EndDateClickListener uses 14.
        picker.setTargetFragment(f, 15);
        picker.show(fm, "date");
    }

    StartDateClickListener(RadarSearchFragment f)
    {
        mFragment = f;
    }

    private final RadarSearchFragment mFragment;
}
