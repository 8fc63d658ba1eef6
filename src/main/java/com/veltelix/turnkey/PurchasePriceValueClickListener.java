/*
 * Opens the same purchase price dialog as the label's listener, for a click on the price value
 * text.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class PurchasePriceValueClickListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        // The dialog starts from the fragment's current price. Its answer goes to case 10 of
        // onActivityResult, which also moves the seek bar.
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(
                owner.purchasePrice, "Purchase Price");
        dialog.setTargetFragment(owner, 10); // fragment gets a response
        dialog.show(fragmentManager, "general");
    }

    PurchasePriceValueClickListener(
            PaymentCalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
