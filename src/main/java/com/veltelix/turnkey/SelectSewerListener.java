/*
 * Click handler for the sewer wastewater radio: it checks it, unchecks septic and alternative, and
 * stores code 0 in wasteWaterSelection.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectSewerListener implements View.OnClickListener {

    private final MakeOfferOtherFragment owner;

    SelectSewerListener(MakeOfferOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.sewerRadio.setChecked(true);
        owner.septicRadio.setChecked(false);
        owner.alternativeRadio.setChecked(false);
        owner.wasteWaterSelection = 0;
    }
}
