package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a decimal picker prefilled with the current purchase price, returning to the calculator.
 */
final class PurchasePriceTapListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog fragment;
    private final FragmentManager fragmentManager;

    PurchasePriceTapListener(InvestmentCalculatorDialog fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View v) {
        // set the listeners on number fields to open up number picker
        final InvestmentCalculatorDialog cd = fragment;
        final FragmentManager fm = fragmentManager;
        DecimalInputDialog editNameDialogFragment = DecimalInputDialog.newInstance(cd.purchasePrice, "Purchase Price");

        // Request code 21, the purchase price, tells the calculator which field answered.
        editNameDialogFragment.setTargetFragment(cd, 21);
        editNameDialogFragment.show(fm, "general");
    }
}
