/*
 * Sets the fragment's loan term in years from the loan-years spinner whenever an item is chosen.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The fragment's spinner is read here rather than the position argument. Positions 0 to 3
        // map to 30, 20, 15 and 10 years, and any other position leaves loanTermYears unchanged.
        switch (mFragment.loanYearsSpinner.getSelectedItemPosition()) {
            case 0:
                mFragment.loanTermYears = 30;
                break;

            case 1:
                mFragment.loanTermYears = 20;
                break;

            case 2:
                mFragment.loanTermYears = 15;
                break;

            case 3:
                mFragment.loanTermYears = 10;
                break;
        }
    }

    /**
     * When the selection is cleared, the last term stays in place.
     */
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }

    PeriodSpinnerListener(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
