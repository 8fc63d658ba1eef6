/*
 * Does the same as the calendar-image listener, opening the inspection agenda dialog when the date
 * field itself is tapped. It is attached together with that listener after the listing loads.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InspectionDateFieldClickListener implements View.OnClickListener {
    private final HomeInspectionFragment owner;

    InspectionDateFieldClickListener(HomeInspectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager manager = owner.getFragmentManager();
        String address = owner.listing.getValue().getAddress();
        AgendaEventDialog aDialog =
                AgendaEventDialog.newInstance("Home Inspection", address, "House Inspection with Inspector");
        // Code 11 routes the dialog's result to HomeInspectionFragment.onActivityResult.
        aDialog.setTargetFragment(owner, 11);
        aDialog.show(manager, "general");
        owner.inspectionDate.setVisibility(View.VISIBLE);
    }
}
