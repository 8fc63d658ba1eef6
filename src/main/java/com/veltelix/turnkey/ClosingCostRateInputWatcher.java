/*
 * Keeps the radar fragment's closingCostRate in step with its text field, converting the typed
 * percentage to a fraction after every edit.
 */
package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class ClosingCostRateInputWatcher implements TextWatcher
{
	public final void afterTextChanged(Editable s)
	{
		// Empty text is skipped, so clearing the field keeps the last rate.
		if (!mFragment.closingCostRateInput.getText().toString().matches("")) {
			try {
				double rate = Double.parseDouble(mFragment.closingCostRateInput.getText().toString());
				// Stored as a fraction: typing 3.5 stores 0.035.
				mFragment.closingCostRate = rate / 100;
			} catch (NumberFormatException e) {
				// Incomplete text such as "." keeps the old rate.
			}
		}
	}

	/**
	 * Only afterTextChanged does work; this and the next callback exist because TextWatcher
	 * requires them.
	 */
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	ClosingCostRateInputWatcher(RadarSearchFragment fragment)
	{
		mFragment = fragment;
	}

	private final RadarSearchFragment mFragment;
}
