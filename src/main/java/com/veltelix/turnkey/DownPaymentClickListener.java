/*
 * Opens a decimal input dialog seeded with the current down payment when the down payment label is
 * clicked, and sends the answer back to the fragment's onActivityResult.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DownPaymentClickListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(
                owner.downPayment, "Down Payment");
        // Request code 11 selects the case that stores the new down payment and moves its seek
        // bar.
        dialog.setTargetFragment(owner, 11);
        dialog.show(fragmentManager, "general");
    }

    DownPaymentClickListener(PaymentCalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
