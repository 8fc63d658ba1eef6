/*
 * Click handler for the septic wastewater radio: it checks it, unchecks sewer and alternative, and
 * stores code 1 in wasteWaterSelection for saveOffer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectSepticListener implements View.OnClickListener {

    private final MakeOfferOtherFragment owner;

    SelectSepticListener(MakeOfferOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.septicRadio.setChecked(true);
        owner.sewerRadio.setChecked(false);
        owner.alternativeRadio.setChecked(false);
        owner.wasteWaterSelection = 1;
    }
}
