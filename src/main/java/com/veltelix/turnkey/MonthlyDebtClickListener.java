/*
 * Opens a decimal-entry dialog for monthly debt when a view is clicked, prefilled with the form's
 * current value.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class MonthlyDebtClickListener implements View.OnClickListener {
    private final AffordabilityCalculatorFragment form;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(this.form.monthlyDebt, "Monthly Debt");
        // Request code 12 tags this dialog's result for the form fragment, setting it apart from
        // the income dialog's code 10.
        dialog.setTargetFragment(this.form, 12);
        dialog.show(this.fragmentManager, "general");
    }

    MonthlyDebtClickListener(AffordabilityCalculatorFragment form, FragmentManager fragmentManager) {
        this.form = form;
        this.fragmentManager = fragmentManager;
    }
}
