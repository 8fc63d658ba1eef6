/*
 * Touch handler that reveals the addenda label and its ten checkboxes on the inclusions fragment.
 * It only ever sets them visible, so later touches leave them shown.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class ShowAddendaTouchListener implements View.OnTouchListener {

    private final MakeOfferInclusionsFragment owner;

    ShowAddendaTouchListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        owner.addendaLabel.setVisibility(View.VISIBLE);

        owner.additionalClauseCheckBox.setVisibility(View.VISIBLE);
        owner.buyerContingencyCheckBox.setVisibility(View.VISIBLE);
        owner.waterWellCheckBox.setVisibility(View.VISIBLE);
        owner.hoaCheckBox.setVisibility(View.VISIBLE);
        owner.leadBasedPaintCheckBox.setVisibility(View.VISIBLE);
        owner.loanAssumptionCheckBox.setVisibility(View.VISIBLE);
        owner.wasteWaterTreatmentCheckBox.setVisibility(View.VISIBLE);
        owner.sellerFinancingCheckBox.setVisibility(View.VISIBLE);
        owner.shortSaleCheckBox.setVisibility(View.VISIBLE);
        owner.otherAddendaCheckBox.setVisibility(View.VISIBLE);
        // Returning false leaves the touch unconsumed, so the touched view still gets it and can
        // take focus or register a click as usual.
        return false;
    }
}
