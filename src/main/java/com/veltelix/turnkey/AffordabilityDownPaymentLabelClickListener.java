/*
 * Opens the down-payment input dialog from the down-payment label, seeded with the form's current
 * value. Tapping the label or the value field gives the same dialog.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AffordabilityDownPaymentLabelClickListener implements View.OnClickListener {
    private final AffordabilityCalculatorFragment form;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(this.form.downPayment, "Down Payment");
        // Request code 11 comes back with the result and must match
        // AffordabilityDownPaymentValueClickListener.
        dialog.setTargetFragment(this.form, 11);
        // The dialog is shown under the tag "general", as the interest-rate dialogs are.
        dialog.show(this.fragmentManager, "general");
    }

    AffordabilityDownPaymentLabelClickListener(AffordabilityCalculatorFragment form,
                              FragmentManager fragmentManager) {
        this.form = form;
        this.fragmentManager = fragmentManager;
    }
}
