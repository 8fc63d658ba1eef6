/*
 * Moves the single checked row in the form's state list to the tapped row, then stores a
 * two-decimal tax estimate for that state and the form's affordable amount.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class RateItemClickListener implements AdapterView.OnItemClickListener {
    private final AffordabilityCalculatorFragment form;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The previously chosen row, held in unusedCounter, is unchecked before the counter is
        // replaced.
        this.form.stateList.setItemChecked(this.form.unusedCounter, false);
        this.form.unusedCounter = position;
        this.form.selectedState = (String) this.form.stateList.getItemAtPosition(position);
        RateCalculator taxEstimator = new RateCalculator(this.form.selectedState, this.form.affordableAmount);
        // Rounds to cents: an estimate of 1234.5678 becomes 123456.78, rounds to 123457, then
        // divides back to 1234.57.
        this.form.unusedAmount = Math.round(taxEstimator.estimatedTax * 100.0) / 100.0;
        this.form.stateList.setItemChecked(this.form.unusedCounter, true);
    }

    RateItemClickListener(AffordabilityCalculatorFragment form) {
        this.form = form;
    }
}
