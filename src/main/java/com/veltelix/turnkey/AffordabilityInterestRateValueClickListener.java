/*
 * Opens the percent dialog for the interest rate from its value field. It does exactly what the
 * label's listener does, so both views give one dialog.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AffordabilityInterestRateValueClickListener implements View.OnClickListener {
    private final AffordabilityCalculatorFragment form;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        // The dialog starts from form.interestRate as it stands at click time, not when this
        // listener was built.
        PercentDialog dialog = PercentDialog.newInstance(this.form.interestRate, "Interest Rate");
        // Request code 13 comes back with the result and must match
        // AffordabilityInterestRateLabelClickListener.
        dialog.setTargetFragment(this.form, 13);
        dialog.show(this.fragmentManager, "general");
    }

    AffordabilityInterestRateValueClickListener(AffordabilityCalculatorFragment form,
                               FragmentManager fragmentManager) {
        this.form = form;
        this.fragmentManager = fragmentManager;
    }
}
