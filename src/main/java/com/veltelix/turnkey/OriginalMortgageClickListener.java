/*
 * Opens a decimal input dialog, prefilled with the fragment's mortgage amount and titled "Original
 * Mortgage", with the fragment as target so the entered amount returns to it.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class OriginalMortgageClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final FragmentManager fragmentManager;

    OriginalMortgageClickListener(RefinanceCalculatorFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.fragmentManager = manager;
    }

    @Override
    public final void onClick(View view) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(fragment.mortgageAmount, "Original Mortgage");
        // Code 10 separates this result from the interest-rate dialog's 11.
        dialog.setTargetFragment(fragment, 10);
        dialog.show(fragmentManager, "general");
    }
}
