/*
 * Handles the custom inclusions "no" answer. When called as the no toggle's listener, it hides the
 * custom inclusions input, reveals the more details input, deselects the yes toggle, records 0 for
 * saveDraft, and hides the addenda label with its ten checkboxes. It changes the fragment's
 * package-private fields directly and runs the same steps whatever the view or isSelected
 * arguments hold.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CustomInclusionsNoToggleListener implements OnViewStateListener {
    private final MakeOfferInclusionsFragment fragment;

    CustomInclusionsNoToggleListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View view, boolean isSelected) {
        // If the no button is clicked
        // hide the custom inclusions input and reveal the more details section
        fragment.addCustomInclusionsLabel.setVisibility(View.GONE);
        fragment.customInclusionsInput.setVisibility(View.GONE);
        fragment.moreDetailsLabel.setVisibility(View.VISIBLE);
        fragment.moreDetailsInput.setVisibility(View.VISIBLE);

        // Deselect the yes button
        fragment.customInclusionsYesButton.setSelected(false);
        // 0 is the value saveDraft later sends with setCustomInclusions; the yes listener writes 1
        // instead.
        fragment.customInclusionsValue = 0;
        // Hiding only changes visibility, so the boxes keep their checked states and their value
        // fields, and saveDraft still sends those values.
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
