/*
 * Opens a decimal-entry dialog for annual income when a view is clicked, prefilled with the form's
 * current income value.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AnnualIncomeClickListener implements View.OnClickListener {
    private final AffordabilityCalculatorFragment form;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(this.form.income, "Annual Income");
        // Request code 10 tags this dialog's result for the form fragment, setting it apart from
        // the monthly debt dialog's code 12.
        dialog.setTargetFragment(this.form, 10);
        dialog.show(this.fragmentManager, "general");
    }

    AnnualIncomeClickListener(AffordabilityCalculatorFragment form,
                              FragmentManager fragmentManager) {
        this.form = form;
        this.fragmentManager = fragmentManager;
    }
}
