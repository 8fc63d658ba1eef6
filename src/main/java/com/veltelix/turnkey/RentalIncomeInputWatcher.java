package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps rentalIncome in step with its field, with no scaling.
 */
final class RentalIncomeInputWatcher implements TextWatcher
{
    public final void afterTextChanged(Editable s)
    {
        // Empty text keeps the old value. Unreadable text also keeps the old value.
        if (!mFragment.rentalIncomeInput.getText().toString().matches("")) {
            try {
                mFragment.rentalIncome =  Double.parseDouble(mFragment.rentalIncomeInput.getText().toString());
            } catch (NumberFormatException e) {
                // Incomplete number while typing; keep the old value.
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    RentalIncomeInputWatcher(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
