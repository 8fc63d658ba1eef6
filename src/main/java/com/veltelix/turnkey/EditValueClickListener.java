/*
 * Click handler for a BudgetCalculatorFragment field: it opens a DecimalInputDialog filled with
 * the value and label, targeted at the host with the given request code, so a returned value can
 * be told apart by that code.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class EditValueClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(value, label);
        dialog.setTargetFragment(host, requestCode);
        dialog.show(fragmentManager, "general");
    }

    private final BudgetCalculatorFragment host;
    private final FragmentManager fragmentManager;
    /**
     * A primitive captured at construction: later changes in the host do not reach this dialog
     * unless a new listener is built.
     */
    private final double value;
    private final String label;
    private final int requestCode;

    EditValueClickListener(BudgetCalculatorFragment budgetCalculator, double value, String label, int requestCode,
                           FragmentManager fragmentManager) {
        this.host = budgetCalculator;
        this.value = value;
        this.label = label;
        this.requestCode = requestCode;
        this.fragmentManager = fragmentManager;
    }
}
