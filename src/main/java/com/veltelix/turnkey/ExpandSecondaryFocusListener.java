/*
 * On any state change, keeps the spa/hot tub row shown and sets the fridge answer to yes. It
 * deselects the no button, shows the fridge description and stores 1 in fridgesValue. Neither v
 * nor hasFocus is read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ExpandSecondaryFocusListener implements OnViewStateListener {

    private final MakeOfferInclusionsFragment owner;

    ExpandSecondaryFocusListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(View v, boolean hasFocus) {

        owner.spaHotTubLabel.setVisibility(View.VISIBLE);
        owner.spaHotTubLayout.setVisibility(View.VISIBLE);
        owner.fridgesNoButton.setSelected(false);
        owner.fridgeDescriptionLabel.setVisibility(View.VISIBLE);
        owner.fridgeDescriptionInput.setVisibility(View.VISIBLE);
        owner.fridgesValue = 1;
    }


}
