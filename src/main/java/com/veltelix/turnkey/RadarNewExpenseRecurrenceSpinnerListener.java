/*
 * Reacts to a choice in one expense row's recurrence spinner. It sets the visibility of that row's
 * extra layout and of the fragment's endDateText, then saves the dynamic factors. The position is
 * read from the stored spinner, not from the callback arguments. endDateText belongs to the
 * fragment rather than the row, so whichever row changes last decides its visibility.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * Works like the other row spinners, and also controls endDateText, which is hidden only at
 * position 4.
 */
final class RadarNewExpenseRecurrenceSpinnerListener implements AdapterView.OnItemSelectedListener
{
    /**
     * Android also calls this when the spinner first takes its initial selection, so a save can
     * run during setup without any user input.
     */
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        mRowView.findViewById(R.id.input_New_Source);

        // Positions 0 and 3 hide the layout, and 1, 2 and 4 show it. endDateText is visible for 0
        // to 3. A position above 4 changes nothing and skips the save.
        switch (mSpinner.getSelectedItemPosition()) {
            case 0:
                mFragment.endDateText.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.GONE);
                mFragment.saveDynamicFactors();
                break;

            case 1:
                mFragment.endDateText.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                mFragment.saveDynamicFactors();
                break;

            case 2:
                mFragment.endDateText.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
                mFragment.saveDynamicFactors();
                break;

            case 3:
                mFragment.endDateText.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.GONE);
                mFragment.saveDynamicFactors();
                break;

            case 4:
                mLayout.setVisibility(View.VISIBLE);
                mFragment.endDateText.setVisibility(View.GONE);
                mFragment.saveDynamicFactors();
                break;
        }
    }

    public final void onNothingSelected(AdapterView<?> parent)
    {
    }

    /**
     * The row view, spinner and layout should all come from the same row; this spinner is the one
     * read on each selection.
     */
    RadarNewExpenseRecurrenceSpinnerListener(RadarSearchFragment f, View r, Spinner s, LinearLayout l)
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
