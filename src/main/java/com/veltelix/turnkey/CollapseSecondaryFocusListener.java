/*
 * On any state change, keeps the spa/hot tub row shown and resets the fridge answer to no. It
 * deselects the yes button, hides the fridge description and stores 0 in fridgesValue. Neither v
 * nor hasFocus is read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CollapseSecondaryFocusListener implements OnViewStateListener {

    private final MakeOfferInclusionsFragment owner;

    CollapseSecondaryFocusListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(View v, boolean hasFocus) {

        owner.spaHotTubLabel.setVisibility(View.VISIBLE);
        owner.spaHotTubLayout.setVisibility(View.VISIBLE);
        owner.fridgesYesButton.setSelected(false);
        owner.fridgeDescriptionLabel.setVisibility(View.GONE);
        owner.fridgeDescriptionInput.setVisibility(View.GONE);
        owner.fridgesValue = 0;
    }

}
