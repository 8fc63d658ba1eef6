/*
 * Click handler for the alternative wastewater radio: it checks it, unchecks sewer and septic, and
 * stores code 2 in wasteWaterSelection for saveOffer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectAlternativeListener implements View.OnClickListener {

    private final MakeOfferOtherFragment owner;

    SelectAlternativeListener(MakeOfferOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.alternativeRadio.setChecked(true);
        owner.sewerRadio.setChecked(false);
        owner.septicRadio.setChecked(false);
        owner.wasteWaterSelection = 2;
    }
}
