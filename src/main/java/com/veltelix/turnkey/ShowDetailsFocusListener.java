/*
 * On any state change, shows the dryers row and resets the washer answer to no. It hides the
 * washer description, deselects the yes button and stores 0 in washersValue. Neither v nor
 * hasFocus is read.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowDetailsFocusListener implements OnViewStateListener {

    private final MakeOfferInclusionsFragment owner;

    ShowDetailsFocusListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(View v, boolean hasFocus) {

        owner.dryersLabel.setVisibility(View.VISIBLE);
        owner.dryersLayout.setVisibility(View.VISIBLE);
        owner.washerDescriptionLabel.setVisibility(View.GONE);
        owner.washerDescriptionInput.setVisibility(View.GONE);
        owner.washersYesButton.setSelected(false);
        owner.washersValue = 0;
    }
}
