/*
 * Reacts to a recurrence choice on one expense row by showing or hiding that row's extra layout
 * and then saving the fragment's dynamic factors. Each instance is bound through its constructor
 * to one row, that row's spinner and its layout.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

final class RadarLoadedExpenseRecurrenceSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        mRowView.findViewById(R.id.input_New_Source);

        // Positions 1, 2 and 4 show the layout, while 0 and 3 hide it. A position outside 0 to 4
        // changes nothing and skips the save.
        switch (mSpinner.getSelectedItemPosition()) {
            case 0:
                mLayout.setVisibility(View.GONE);
                mFragment.saveDynamicFactors();
                break;

            case 1:
                mLayout.setVisibility(View.VISIBLE);
                mFragment.saveDynamicFactors();
                break;

            case 2:
                mLayout.setVisibility(View.VISIBLE);
                mFragment.saveDynamicFactors();
                break;

            case 3:
                mLayout.setVisibility(View.GONE);
                mFragment.saveDynamicFactors();
                break;

           case 4:
               mLayout.setVisibility(View.VISIBLE);
               mFragment.saveDynamicFactors();
               break;
        }
    }

    public final void onNothingSelected(AdapterView<?> parent)
    {
    }

    /**
     * f is the fragment whose factors are saved, r is the row view, s is the spinner whose
     * selection is read, and l is the layout that is toggled.
     */
    RadarLoadedExpenseRecurrenceSpinnerListener(RadarSearchFragment f, View r, Spinner s, LinearLayout l)
    {
        mFragment = f;
        mRowView  = r;
        mSpinner  = s;
        mLayout   = l;
    }

    private final RadarSearchFragment mFragment;
    private final View                mRowView;
    private final Spinner             mSpinner;
    private final LinearLayout        mLayout;
}
