package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a decimal picker prefilled with the current purchase price, returning to the calculator.
 */
final class PurchasePriceTitleClickListener implements View.OnClickListener {

    private final InvestmentCalculatorDialog fragment;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        // set the listeners on number fields to open up number picker
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(fragment.purchasePrice, "Purchase Price");

        // Request code 21, the purchase price, tells the calculator which field answered.
        dialog.setTargetFragment(fragment, 21);
        dialog.show(fragmentManager, "general");
    }

    PurchasePriceTitleClickListener(InvestmentCalculatorDialog fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }
}
