/*
 * Forwards taps on its view to the fragment's contractor search, with no other logic or state of
 * its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ContractorSearchClickListener implements View.OnClickListener {
    private final PreparingYourHomeFragment fragment;

    ContractorSearchClickListener(PreparingYourHomeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.openContractorSearch();
    }
}
