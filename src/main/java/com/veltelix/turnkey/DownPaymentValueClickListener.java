/*
 * Does the same as the label's listener, for a click on the down payment value text: opens a
 * decimal input dialog seeded with the current down payment and answered through the fragment's
 * onActivityResult.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DownPaymentValueClickListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(
                owner.downPayment, "Down Payment");
        // Must stay 11 to reach the down payment case in onActivityResult.
        dialog.setTargetFragment(owner, 11);
        dialog.show(fragmentManager, "general");
    }

    DownPaymentValueClickListener(PaymentCalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
