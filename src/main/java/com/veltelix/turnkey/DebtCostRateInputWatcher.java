package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class DebtCostRateInputWatcher implements TextWatcher
{
    public final void afterTextChanged(Editable s)
    {
        // Empty text leaves debtCostRate at its previous value. Other unreadable text
        // also leaves it at its previous value.
        if (!mFragment.debtCostRateInput.getText().toString().matches("")) {
            try {
                mFragment.debtCostRate =  Double.parseDouble(mFragment.debtCostRateInput.getText().toString());
                // The rate is stored as a fraction, so typing 7.5 gives 0.075.
                mFragment.debtCostRate = mFragment.debtCostRate / 100;
            } catch (NumberFormatException e) {
                // Keep the previous value until the text can be read.
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    DebtCostRateInputWatcher(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
