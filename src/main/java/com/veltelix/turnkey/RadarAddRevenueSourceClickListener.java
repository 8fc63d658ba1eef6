/*
 * Forwards every click to the radar search fragment's addRevenueSource and does nothing else, so
 * all behaviour lives in that fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RadarAddRevenueSourceClickListener implements View.OnClickListener
{
    public final void onClick(View v)
    {
        mFragment.addRevenueSource();
    }

    RadarAddRevenueSourceClickListener(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;

}
