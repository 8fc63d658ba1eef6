package com.veltelix.turnkey;

import android.view.View;

/**
 * Hides the spa description and opens custom inclusions. The hidden description keeps its text,
 * and saveDraft still sends it.
 */
final class SpaHotTubNoToggleListener implements OnViewStateListener {
    private final MakeOfferInclusionsFragment fragment;

    SpaHotTubNoToggleListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View view, boolean isSelected) {
        // If the no button is clicked
        // hide the description and reveal the custom inclusions
        fragment.spaDescriptionLabel.setVisibility(View.GONE);
        fragment.spaHotTubDescriptionInput.setVisibility(View.GONE);
        fragment.customInclusionsLabel.setVisibility(View.VISIBLE);
        fragment.customInclusionsLayout.setVisibility(View.VISIBLE);

        // Deselect the yes button
        fragment.spaHotTubYesButton.setSelected(false);
        fragment.spaHotTubValue = 0;
    }
}
