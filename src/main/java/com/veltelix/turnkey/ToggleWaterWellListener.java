/*
 * Click handler that flips the water-well choice. A stored 1 becomes 0 and clears the checkbox;
 * any other value, such as 0, becomes 1 and checks it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleWaterWellListener implements View.OnClickListener {

    private final MakeOfferInclusionsFragment owner;

    ToggleWaterWellListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        if (owner.waterWellValue == 1) {

            owner.waterWellCheckBox.setChecked(false);
            owner.waterWellValue = 0;
        } else {

            owner.waterWellCheckBox.setChecked(true);
            owner.waterWellValue = 1;
        }
    }
}
