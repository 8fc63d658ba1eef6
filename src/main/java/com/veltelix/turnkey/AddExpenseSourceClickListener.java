/*
 * Forwards any tap to the radar search fragment's addExpenseSource, whatever view fired. The
 * fragment reference is fixed at construction.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AddExpenseSourceClickListener implements View.OnClickListener
{
    public final void onClick(View v)
    {
        mFragment.addExpenseSource();
    }

    AddExpenseSourceClickListener(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
