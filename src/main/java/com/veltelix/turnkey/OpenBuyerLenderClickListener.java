/*
 * On click, swaps a new buyer lender screen into the first frame container through the loan
 * fragment's fragment manager.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OpenBuyerLenderClickListener implements View.OnClickListener {

    private final WhichLoanFragment fragment;

    OpenBuyerLenderClickListener(WhichLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BuyerLenderFragment buyerLenderFragment = BuyerLenderFragment.newInstance();
        // The back-stack entry "Lender" lets Back restore the previous fragment; the new
        // fragment's own tag is "Contract Schedule".
        fragment.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, buyerLenderFragment, "Contract Schedule")
                .addToBackStack("Lender")
                .commit();
    }
}
