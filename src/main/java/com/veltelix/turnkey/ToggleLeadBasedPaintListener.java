/*
 * Click handler that flips the lead-based-paint choice. A stored 1 becomes 0 and clears the
 * checkbox; any other value, such as 0 or 2, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleLeadBasedPaintListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleLeadBasedPaintListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.leadBasedPaintValue == 1) {

            owner.leadBasedPaintCheckBox.setChecked(false);
            owner.leadBasedPaintValue = 0;
        } else {

            owner.leadBasedPaintCheckBox.setChecked(true);
            owner.leadBasedPaintValue = 1;
        }
    }
}
