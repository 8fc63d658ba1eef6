/*
 * Replaces frame_container_1 with a PreferredServiceProviderFragment set to the "Preferred Lender"
 * category. The swap is added to the back stack under "Refinance", so Back undoes it.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;

final class LenderSearchClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;

    LenderSearchClickListener(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PreferredServiceProviderFragment preferredFragment = new PreferredServiceProviderFragment();
        Bundle args = new Bundle();
        // The category reaches the new fragment only through this arguments bundle entry.
        args.putString("ServiceProviderInputCategory", "Preferred Lender");
        preferredFragment.setArguments(args);
        android.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container_1, preferredFragment, "Find a Lender").addToBackStack("Refinance").commit();
    }
}
