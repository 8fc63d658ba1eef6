package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class PercentInputWatcherK implements TextWatcher
{
    public final void afterTextChanged(Editable s)
    {
        // Empty text leaves salesCostRate at its previous value. Other unreadable text makes
        // parseDouble throw NumberFormatException, which nothing here catches.
        if (!mFragment.salesCostRateInput.getText().toString().matches("")) {
            mFragment.salesCostRate =  Double.parseDouble(mFragment.salesCostRateInput.getText().toString());
            // The rate is stored as a fraction, so typing 6 gives 0.06.
            mFragment.salesCostRate = mFragment.salesCostRate / 100;
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    PercentInputWatcherK(RadarSearchFragment f)
    {
        mFragment = f;
    }

    private final RadarSearchFragment mFragment;
}
