/*
 * Mirrors the roll-costs checkbox into the fragment's rollCosts flag and recalculates the results
 * on every change.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AutoFillCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RefinanceCalculatorFragment fragment;

    AutoFillCheckedListener(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The state is read from the fragment's checkbox, not from the isChecked argument, so the
        // flag follows that box whichever button fired.
        if (fragment.rollCostsCheckBox.isChecked()) {
            fragment.rollCosts = true;
            fragment.updateResults();
        } else {
            fragment.rollCosts = false;
            fragment.updateResults();
        }
    }
}
