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
        RefinanceCalculatorFragment frag = fragment;
        FragmentManager manager = fragmentManager;
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(frag.mortgageAmount, "Original Mortgage");
        // Request code 10 routes the entered amount back to the calculator. The current
        // mortgageAmount seeds the dialog.
        dialog.setTargetFragment(frag, 10);
        dialog.show(manager, "general");
    }
}
