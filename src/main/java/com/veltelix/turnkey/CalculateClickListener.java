package com.veltelix.turnkey;

import android.view.View;

/**
 * A click adds a revenue source through the fragment.
 */
final class CalculateClickListener implements View.OnClickListener
{
    public final void onClick(View v)
    {
        mFragment.addRevenueSource();
    }

    CalculateClickListener(RadarSearchFragment f)
    {
        mFragment = f;
    }

    private final RadarSearchFragment mFragment;

}
