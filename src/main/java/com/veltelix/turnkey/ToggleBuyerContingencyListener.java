/*
 * Click handler that flips the buyer-contingency choice. A stored 1 becomes 0 and clears the
 * checkbox; any other value, such as 0 or 2, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleBuyerContingencyListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleBuyerContingencyListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.buyerContingencyValue == 1) {

            owner.buyerContingencyCheckBox.setChecked(false);
            owner.buyerContingencyValue = 0;
        } else {

            owner.buyerContingencyCheckBox.setChecked(true);
            owner.buyerContingencyValue = 1;
        }
    }
}
