/*
 * Click handler that flips the seller-financing choice. A stored 1 becomes 0 and clears the
 * checkbox; any other value, such as 0 or 2, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleSellerFinancingListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleSellerFinancingListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.sellerFinancingValue == 1) {

            owner.sellerFinancingCheckBox.setChecked(false);
            owner.sellerFinancingValue = 0;
        } else {

            owner.sellerFinancingCheckBox.setChecked(true);
            owner.sellerFinancingValue = 1;
        }
    }
}
