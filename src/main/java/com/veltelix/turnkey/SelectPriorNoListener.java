/*
 * Click handler for the prior "no" radio: it checks it, unchecks yes and stores 0 in
 * priorSelection for saveOffer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectPriorNoListener implements View.OnClickListener {

    private final MakeOfferOtherFragment owner;

    SelectPriorNoListener(MakeOfferOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.priorYesRadio.setChecked(false);
        owner.priorNoRadio.setChecked(true);
        owner.priorSelection = 0;
    }
}
