/*
 * Handles a plans prompt button. The stored dialog is dismissed, and then the calculator's
 * fragment manager replaces frame_container_1 with a subscription screen chosen by the hosting
 * activity.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class NavigatePlansClickListener implements DialogInterface.OnClickListener {

    private final InvestmentCalculatorDialog fragment;
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dismiss the dialog and show the plan fragment
        final InvestmentCalculatorDialog fragment1 = fragment;
        this.dialog.dismiss();
        // A buyer activity gets SubscriptionFragment and any other host gets
        // SubscriptionPlanFragment, both under the tag Investor Plans.
        if (fragment1.getActivity() instanceof ActivityBuyer) {
            SubscriptionFragment gofrag = new SubscriptionFragment();
            // Adding to the back stack as Calculator lets Back return to the calculator screen.
            fragment1.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, gofrag, "Investor Plans")
                    .addToBackStack("Calculator").commit();

        } else {
            SubscriptionPlanFragment gofrag = new SubscriptionPlanFragment();
            fragment1.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, gofrag, "Investor Plans")
                    .addToBackStack("Calculator").commit();
        }
    }

    NavigatePlansClickListener(InvestmentCalculatorDialog fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
