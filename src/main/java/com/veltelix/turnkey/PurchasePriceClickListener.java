/*
 * Opens a decimal input dialog seeded with the current purchase price when the price label is
 * clicked, with the fragment as the dialog's target.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class PurchasePriceClickListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(
                owner.purchasePrice, "Purchase Price");
        // Request code 10 routes the answer to the purchase price case of onActivityResult.
        dialog.setTargetFragment(owner, 10);
        dialog.show(fragmentManager, "general");
    }

    PurchasePriceClickListener(PaymentCalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
