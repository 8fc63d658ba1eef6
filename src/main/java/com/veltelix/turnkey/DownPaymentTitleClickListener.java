package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a decimal picker prefilled with the current down payment, returning to the calculator.
 */
final class DownPaymentTitleClickListener implements View.OnClickListener {

    private final InvestmentCalculatorDialog fragment;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        // set the listeners on number fields to open up number picker
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(fragment.downPayment, "Down Payment");

        // Request code 22, the down payment, tells the calculator which field answered.
        dialog.setTargetFragment(fragment, 22);
        dialog.show(fragmentManager, "general");
    }

    DownPaymentTitleClickListener(InvestmentCalculatorDialog fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }
}
