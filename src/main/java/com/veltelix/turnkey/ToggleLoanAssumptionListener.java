/*
 * Click handler that flips the loan-assumption choice. A stored 1 becomes 0 and clears the
 * checkbox; any other value, such as 0 or 2, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleLoanAssumptionListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleLoanAssumptionListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.loanAssumptionValue == 1) {

            owner.loanAssumptionCheckBox.setChecked(false);
            owner.loanAssumptionValue = 0;
        } else {

            owner.loanAssumptionCheckBox.setChecked(true);
            owner.loanAssumptionValue = 1;
        }
    }
}
