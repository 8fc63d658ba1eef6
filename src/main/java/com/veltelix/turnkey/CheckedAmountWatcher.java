/*
 * After each edit of the property tax field, copies the checkbox state into includeRentalSettings
 * and parses the field's text into propertyTax on the fragment.
 */
package com.veltelix.turnkey;

import android.text.Editable;
import android.text.TextWatcher;

final class CheckedAmountWatcher implements TextWatcher
{
    public final void afterTextChanged(Editable s)
    {
        // The checkbox state is refreshed here on each edit of the text field, not by this watcher
        // when the box is clicked.
        mFragment.includeRentalSettings =  mFragment.propertyTaxCheckBox.isChecked();
        // Empty text leaves propertyTax as it was, and only text that Double.parseDouble accepts
        // replaces it.
        if (!mFragment.propertyTaxInput.getText().toString().matches("")) {
            try {
                mFragment.propertyTax =  Double.parseDouble(mFragment.propertyTaxInput.getText().toString());
            } catch (NumberFormatException e) {
                // Partial input such as a lone decimal point; keep the previous amount.
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    CheckedAmountWatcher(RadarSearchFragment fragment)
    {
        mFragment = fragment;
    }

    private final RadarSearchFragment mFragment;
}
