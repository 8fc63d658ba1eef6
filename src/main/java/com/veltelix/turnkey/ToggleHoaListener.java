/*
 * Click handler that flips the HOA choice. A stored 1 becomes 0 and clears the checkbox; any other
 * value becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleHoaListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleHoaListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.hoaValue == 1) {

            owner.hoaCheckBox.setChecked(false);
            owner.hoaValue = 0;
        } else {

            owner.hoaCheckBox.setChecked(true);
            owner.hoaValue = 1;
        }
    }
}
