/*
 * Opens the home-inspection agenda dialog for the loaded listing's address and reveals the date
 * field. HomeInspectionFragment attaches this listener to the calendar image only once the listing
 * response has been stored.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InspectionCalendarClickListener implements View.OnClickListener {
    private final HomeInspectionFragment owner;

    InspectionCalendarClickListener(HomeInspectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager manager = owner.getFragmentManager();
        String address = owner.listing.getValue().getAddress();
        AgendaEventDialog aDialog =
                AgendaEventDialog.newInstance("Home Inspection", address, "House Inspection with Inspector");
        // Request code 11 matches the check in HomeInspectionFragment.onActivityResult, which
        // fills the field and posts the chosen agenda item.
        aDialog.setTargetFragment(owner, 11);
        aDialog.show(manager, "general");
        owner.inspectionDate.setVisibility(View.VISIBLE);
    }
}
