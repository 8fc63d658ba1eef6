/*
 * Calls saveDynamicFactors on the owning RadarSearchFragment after each text change. The
 * before-change and on-change callbacks do nothing, so one save runs per edit, including an edit
 * that empties the field.
 */
package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves the dynamic factors after every edit to the watched field.
 */
final class RadarNewExpenseAmountWatcher implements TextWatcher
{
	public final void afterTextChanged(Editable s)
	{
		mFragment.saveDynamicFactors();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	RadarNewExpenseAmountWatcher(RadarSearchFragment fragment)
	{
		mFragment = fragment;
	}

	private final RadarSearchFragment mFragment;

}
