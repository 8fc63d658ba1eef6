/*
 * Opens the appraisal agenda dialog for the loaded listing's address and reveals the date field.
 * AppraisalFragment attaches this listener to the calendar image only after the listing has
 * arrived.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AppraisalCalendarClickListener implements View.OnClickListener {
    private final AppraisalFragment owner;

    AppraisalCalendarClickListener(AppraisalFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager manager = owner.getFragmentManager();
        String address = owner.listing.getValue().getAddress();
        AgendaEventDialog aDialog = AgendaEventDialog.newInstance("Appraisal", address, "Appraiser determines market value of the home.");
        // Request code 11 is the one AppraisalFragment.onActivityResult accepts, so the dialog's
        // result reaches that method.
        aDialog.setTargetFragment(owner, 11);
        aDialog.show(manager, "general");
        owner.inspectionDateField.setVisibility(View.VISIBLE);
    }
}
