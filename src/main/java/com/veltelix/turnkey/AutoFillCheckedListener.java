package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AutoFillCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RefinanceCalculatorFragment fragment;

    AutoFillCheckedListener(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        RefinanceCalculatorFragment frag = fragment;
        // Reads the checkbox itself rather than isChecked. Either way, rollCosts is set before the
        // results are recalculated.
        if (frag.rollCostsCheckBox.isChecked()) {
            frag.rollCosts = true;
            frag.updateResults();
        } else {
            frag.rollCosts = false;
            frag.updateResults();
        }
    }
}
