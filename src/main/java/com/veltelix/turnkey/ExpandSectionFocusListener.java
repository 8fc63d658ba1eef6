/*
 * On any state change, shows the fridges row and sets the dryer answer to yes. It shows the dryer
 * description, deselects the no button and stores 1 in dryersValue. Neither the view nor hasFocus
 * is read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ExpandSectionFocusListener implements OnViewStateListener {

    private final MakeOfferInclusionsFragment owner;

    ExpandSectionFocusListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(View v, boolean hasFocus) {

        owner.fridgesLabel.setVisibility(View.VISIBLE);
        owner.fridgesLayout.setVisibility(View.VISIBLE);
        owner.dryerDescriptionLabel.setVisibility(View.VISIBLE);
        owner.dryerDescriptionInput.setVisibility(View.VISIBLE);
        owner.dryersNoButton.setSelected(false);
        owner.dryersValue = 1;
    }


}
