/*
 * Handles the simulation-count spinner on the radar search fragment. Spinner position 0, 1 or 2
 * sets the number of simulation cases to 1, 3 or 5. It shows only the case layouts that belong to
 * that count and resets all five probability inputs to defaults that add up to 100. Every change
 * is written straight into the fragment's fields.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class SimulationCountSpinnerListener implements AdapterView.OnItemSelectedListener
{
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is read from the spinner field, not from the position argument. Any
		// position other than 0, 1 or 2 matches no case and leaves every field unchanged.
		switch (mFragment.simulationCountSpinner.getSelectedItemPosition()) {
			// Single eventuality
			case 0:
				mFragment.simulationCount = 1;
				mFragment.bestCaseLayout.setVisibility(View.GONE);
				mFragment.worstCaseLayout.setVisibility(View.GONE);
				mFragment.poorCaseLayout.setVisibility(View.GONE);
				mFragment.goodCaseLayout.setVisibility(View.GONE);
				// Base takes the full 100, and the other four are set to 0.
				mFragment.homeBaseRateProbInput.setText("100");
				mFragment.homePoorRateProbInput.setText("0");
				mFragment.homeGoodRateProbInput.setText("0");
				mFragment.homeWorstRateProbInput.setText("0");
				mFragment.homeBestRateProbInput.setText("0");
				break;

			// Poor and Good eventualities
			case 1:
				mFragment.simulationCount = 3;
				mFragment.bestCaseLayout.setVisibility(View.GONE);
				mFragment.worstCaseLayout.setVisibility(View.GONE);
				mFragment.poorCaseLayout.setVisibility(View.VISIBLE);
				mFragment.goodCaseLayout.setVisibility(View.VISIBLE);
				// 50 + 30 + 20 = 100; worst and best are hidden and set to 0.
				mFragment.homeBaseRateProbInput.setText("50");
				mFragment.homePoorRateProbInput.setText("30");
				mFragment.homeGoodRateProbInput.setText("20");
				mFragment.homeWorstRateProbInput.setText("0");
				mFragment.homeBestRateProbInput.setText("0");
				break;

			// All five eventualities
			case 2:
				mFragment.simulationCount = 5;
				mFragment.bestCaseLayout.setVisibility(View.VISIBLE);
				mFragment.worstCaseLayout.setVisibility(View.VISIBLE);
				mFragment.poorCaseLayout.setVisibility(View.VISIBLE);
				mFragment.goodCaseLayout.setVisibility(View.VISIBLE);
				// 40 + 20 + 20 + 10 + 10 = 100 across all five visible cases.
				mFragment.homeBaseRateProbInput.setText("40");
				mFragment.homePoorRateProbInput.setText("20");
				mFragment.homeGoodRateProbInput.setText("20");
				mFragment.homeWorstRateProbInput.setText("10");
				mFragment.homeBestRateProbInput.setText("10");
				break;
		}
	}

	/**
	 * Nothing happens here, so the previous count, layouts and probabilities stay as they were.
	 */
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}

	SimulationCountSpinnerListener(RadarSearchFragment fragment)
	{
		mFragment = fragment;
	}

	private final RadarSearchFragment mFragment;


}
