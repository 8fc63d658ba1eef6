package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps annualUpkeep in step with its field, with no scaling.
 */
final class AnnualUpkeepInputWatcher implements TextWatcher
{
    public final void afterTextChanged(Editable s)
    {
        // Empty text keeps the old value. Unreadable text also keeps the old value.
        if (!mFragment.annualUpkeepInput.getText().toString().matches("")) {
            try {
                mFragment.annualUpkeep =  Double.parseDouble(mFragment.annualUpkeepInput.getText().toString());
            } catch (NumberFormatException e) {
                // Partial input such as "." or "-"; keep the old value.
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    AnnualUpkeepInputWatcher(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
