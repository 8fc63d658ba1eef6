package com.veltelix.turnkey;

import android.view.View;

/**
 * Shows the spa description, clears No and records 1. Unlike washers, this does not open the
 * custom inclusions section.
 */
final class SpaHotTubYesToggleListener implements OnViewStateListener {
    private final MakeOfferInclusionsFragment fragment;

    SpaHotTubYesToggleListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View view, boolean isSelected) {
        // If the yes button is clicked
        // show the description
        fragment.spaDescriptionLabel.setVisibility(View.VISIBLE);
        fragment.spaHotTubDescriptionInput.setVisibility(View.VISIBLE);

        // Deselect the no button
        fragment.spaHotTubNoButton.setSelected(false);
        fragment.spaHotTubValue = 1;
    }
}
