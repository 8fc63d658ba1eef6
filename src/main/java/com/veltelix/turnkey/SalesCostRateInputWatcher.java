package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class SalesCostRateInputWatcher implements TextWatcher
{
    public final void afterTextChanged(Editable s)
    {
        // Empty text leaves salesCostRate at its previous value. Other unreadable text, such as
        // a lone decimal point, also leaves it at its previous value.
        if (!mFragment.salesCostRateInput.getText().toString().matches("")) {
            try {
                mFragment.salesCostRate =  Double.parseDouble(mFragment.salesCostRateInput.getText().toString());
                // The rate is stored as a fraction, so typing 6 gives 0.06.
                mFragment.salesCostRate = mFragment.salesCostRate / 100;
            } catch (NumberFormatException e) {
                // Keep the previous value until the text can be read as a number.
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    SalesCostRateInputWatcher(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
