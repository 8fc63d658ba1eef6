package com.veltelix.turnkey;

import android.view.View;

/**
 * Yes on washers opens the dryers section and shows the washer description, clears No and records
 * 1. The isSelected argument is ignored, so every toggle records 1.
 */
final class WashersYesToggleListener implements OnViewStateListener {
    private final MakeOfferInclusionsFragment fragment;

    WashersYesToggleListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View view, boolean isSelected) {
        // If the yes button is clicked
        // reveal the rest of the parameters
        fragment.dryersLabel.setVisibility(View.VISIBLE);
        fragment.dryersLayout.setVisibility(View.VISIBLE);

        // Show the description
        fragment.washerDescriptionLabel.setVisibility(View.VISIBLE);
        fragment.washerDescriptionInput.setVisibility(View.VISIBLE);

        // Deselect the no button
        fragment.washersNoButton.setSelected(false);
        fragment.washersValue = 1;
    }
}
