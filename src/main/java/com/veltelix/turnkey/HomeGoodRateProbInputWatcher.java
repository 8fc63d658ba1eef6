/*
 * Text watcher bound to one RadarSearchFragment. Every finished edit calls the static
 * updateProbabilitySum with that fragment, and the before-change and during-change hooks stay
 * empty.
 */
package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the fragment after every edit, including edits made by setText.
 */
final class HomeGoodRateProbInputWatcher implements TextWatcher
{
	public final void afterTextChanged(Editable s)
	{
		RadarSearchFragment.updateProbabilitySum(mFragment);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	HomeGoodRateProbInputWatcher(RadarSearchFragment fragment)
	{
		mFragment = fragment;
	}

	/**
	 * Set once in the constructor; the watcher holds no other state.
	 */
	private final RadarSearchFragment mFragment;
}
