/*
 * Click handler that flips the additional-clause choice. A stored 1 becomes 0 and clears the
 * checkbox; any other value, such as 0 or 2, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleAdditionalClauseListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleAdditionalClauseListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.additionalClauseValue == 1) {

            owner.additionalClauseCheckBox.setChecked(false);
            owner.additionalClauseValue = 0;
        } else {

            owner.additionalClauseCheckBox.setChecked(true);
            owner.additionalClauseValue = 1;
        }
    }
}
