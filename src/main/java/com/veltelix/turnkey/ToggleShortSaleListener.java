/*
 * Click handler that flips the short-sale choice. A stored 1 becomes 0 and clears the checkbox;
 * any other value, such as 0, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleShortSaleListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleShortSaleListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.shortSaleValue == 1) {

            owner.shortSaleCheckBox.setChecked(false);
            owner.shortSaleValue = 0;
        } else {

            owner.shortSaleCheckBox.setChecked(true);
            owner.shortSaleValue = 1;
        }
    }
}
