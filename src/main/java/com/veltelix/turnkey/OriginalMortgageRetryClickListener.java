/*
 * Opens the same "Original Mortgage" decimal dialog as OriginalMortgageClickListener, under the
 * same tag and prefilled with the same amount, but with a different request code.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class OriginalMortgageRetryClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final FragmentManager fragmentManager;

    OriginalMortgageRetryClickListener(RefinanceCalculatorFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.fragmentManager = manager;
    }

    @Override
    public final void onClick(View view) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(fragment.mortgageAmount, "Original Mortgage");
        // With 11, the fragment receives this result under the same code the interest-rate dialogs
        // use.
        dialog.setTargetFragment(fragment, 11);
        dialog.show(fragmentManager, "general");
    }
}
