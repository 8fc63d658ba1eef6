/*
 * Wires a click to the affordability form, so each tap reruns recalculate on the form given at
 * construction.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AffordabilityRecalculateClickListener implements View.OnClickListener {
    private final AffordabilityCalculatorFragment form;

    @Override
    public final void onClick(View v) {
        // Holds no state beyond the form reference.
        this.form.recalculate();
    }

    AffordabilityRecalculateClickListener(AffordabilityCalculatorFragment form) {
        this.form = form;
    }
}
