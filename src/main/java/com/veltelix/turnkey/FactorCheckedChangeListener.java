package com.veltelix.turnkey;

import android.widget.CompoundButton;

import com.veltelix.turnkey.InvestmentFactorDialogFragment.FactorAdapter;

/**
 * Adds a factor's id to the shared list when its box becomes checked.
 */
final class FactorCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final FactorAdapter factorAdapter;

    private final int position;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here, so an id already added stays in the list.
        if (buttonView.isChecked()) {
            // create a boolean to check for duplicates
            boolean isDistinct = true;
            // iterate through the list of our item IDs to make sure there are no duplicates
            // before we add the factor ID to our collection of checked factors
            for (String id : InvestmentFactorDialogFragment.investmentIds) {
                // we have a duplicate if strings are the same
                if (id.equals(factorAdapter.factors.get(position).factorId.toString())) {
                    // set to false to mark a duplicate
                    isDistinct = false;
                    break;
                }
            }
            // if it is not yet in the list
            if (isDistinct) {
                // add the list of investment ids
                InvestmentFactorDialogFragment.investmentIds.add(
                        factorAdapter.factors.get(position).factorId.toString());
            }
        }
    }

    FactorCheckedChangeListener(FactorAdapter factorAdapter, int position) {
        this.factorAdapter = factorAdapter;
        this.position = position;
    }
}
