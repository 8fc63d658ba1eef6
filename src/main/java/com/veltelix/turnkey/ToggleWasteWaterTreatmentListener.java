/*
 * Click handler that flips the wastewater-treatment addendum choice. A stored 1 becomes 0 and
 * clears the checkbox; any other value, such as 0 or 2, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleWasteWaterTreatmentListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleWasteWaterTreatmentListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.wasteWaterTreatmentValue == 1) {

            owner.wasteWaterTreatmentCheckBox.setChecked(false);
            owner.wasteWaterTreatmentValue = 0;
        } else {

            owner.wasteWaterTreatmentCheckBox.setChecked(true);
            owner.wasteWaterTreatmentValue = 1;
        }
    }
}
