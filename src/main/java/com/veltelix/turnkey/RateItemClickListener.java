package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps exactly one rate row checked and caches its rounded tax estimate.
 */
final class RateItemClickListener implements AdapterView.OnItemClickListener {
    private final AffordabilityFragment form;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uncheck the old row before moving selectedPosition, or its check would remain.
        this.form.rateList.setItemChecked(this.form.selectedPosition, false);
        this.form.selectedPosition = position;
        this.form.selectedItem = (String) this.form.rateList.getItemAtPosition(position);
        RateCalculator taxEstimator = new RateCalculator(this.form.selectedItem, this.form.taxBasis);
        // Rounds to cents, e.g. 1234.567 becomes 1234.57.
        this.form.selectedPropertyTax = Math.round(taxEstimator.estimatedTax * 100.0) / 100.0;
        this.form.rateList.setItemChecked(this.form.selectedPosition, true);
    }

    RateItemClickListener(AffordabilityFragment form) {
        this.form = form;
    }
}
