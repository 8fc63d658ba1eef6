/*
 * Handles the custom inclusions "yes" answer. When called as the yes toggle's listener, it shows
 * the custom inclusions input, deselects the no toggle and records 1 for saveDraft. It also hides
 * both the more details input and the addenda section. It changes the fragment's fields directly
 * and runs the same steps whatever isSelected holds.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CustomInclusionsYesToggleListener implements OnViewStateListener {
    private final MakeOfferInclusionsFragment fragment;

    CustomInclusionsYesToggleListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View view, boolean isSelected) {
        // If the yes button is clicked
        // show the custom inclusions input
        fragment.addCustomInclusionsLabel.setVisibility(View.VISIBLE);
        fragment.customInclusionsInput.setVisibility(View.VISIBLE);


        // Deselect the no button
        fragment.customInclusionsNoButton.setSelected(false);
        // 1 is the value saveDraft sends through setCustomInclusions; the no listener writes 0.
        fragment.customInclusionsValue = 1;

        // Hide the More Details Section
        fragment.moreDetailsLabel.setVisibility(View.GONE);
        fragment.moreDetailsInput.setVisibility(View.GONE);

        // Hide the Checkbox Section
        fragment.addendaLabel.setVisibility(View.GONE);
        fragment.additionalClauseCheckBox.setVisibility(View.GONE);
        fragment.buyerContingencyCheckBox.setVisibility(View.GONE);
        fragment.waterWellCheckBox.setVisibility(View.GONE);
        fragment.hoaCheckBox.setVisibility(View.GONE);
        fragment.leadBasedPaintCheckBox.setVisibility(View.GONE);
        fragment.loanAssumptionCheckBox.setVisibility(View.GONE);
        fragment.wasteWaterTreatmentCheckBox.setVisibility(View.GONE);
        fragment.sellerFinancingCheckBox.setVisibility(View.GONE);
        fragment.shortSaleCheckBox.setVisibility(View.GONE);
        fragment.otherAddendaCheckBox.setVisibility(View.GONE);
    }
}
