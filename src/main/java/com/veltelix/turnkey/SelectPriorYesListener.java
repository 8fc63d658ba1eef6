/*
 * Click handler for the prior "yes" radio: it checks it, unchecks no and stores 1 in
 * priorSelection for saveOffer.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectPriorYesListener implements View.OnClickListener {

    private final MakeOfferOtherFragment owner;

    SelectPriorYesListener(MakeOfferOtherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.priorYesRadio.setChecked(true);
        owner.priorNoRadio.setChecked(false);
        owner.priorSelection = 1;
    }
}
