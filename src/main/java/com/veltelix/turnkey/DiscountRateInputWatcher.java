/*
 * Keeps the radar search fragment's discountRate in step with its input field, turning the typed
 * percent into a fraction after each edit.
 */
package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class DiscountRateInputWatcher implements TextWatcher
{
	public final void afterTextChanged(Editable s)
	{
		// The field is read rather than the Editable; empty text keeps the old rate, and "7.5"
		// stores 0.075.
		if (!mFragment.discountRateInput.getText().toString().matches("")) {
			try {
				double rate = Double.parseDouble(mFragment.discountRateInput.getText().toString());
				mFragment.discountRate = rate / 100;
			} catch (NumberFormatException e) {
				// Partial input such as "." or "-" keeps the old rate.
			}
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	DiscountRateInputWatcher(RadarSearchFragment fragment)
	{
		mFragment = fragment;
	}

	private final RadarSearchFragment mFragment;
}
