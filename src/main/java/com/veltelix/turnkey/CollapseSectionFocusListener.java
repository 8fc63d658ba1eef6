/*
 * On any state change, shows the fridges row and resets the dryer answer to no. It hides the dryer
 * description, deselects the yes button and stores 0 in dryersValue. Neither the view nor hasFocus
 * is read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CollapseSectionFocusListener implements OnViewStateListener {

    private final MakeOfferInclusionsFragment owner;

    CollapseSectionFocusListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(View v, boolean hasFocus) {

        owner.fridgesLabel.setVisibility(View.VISIBLE);
        owner.fridgesLayout.setVisibility(View.VISIBLE);
        owner.dryerDescriptionLabel.setVisibility(View.GONE);
        owner.dryerDescriptionInput.setVisibility(View.GONE);
        owner.dryersYesButton.setSelected(false);
        owner.dryersValue = 0;
    }

}
