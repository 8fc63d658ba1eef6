/*
 * Opens a "Home Walkthrough" agenda dialog with the listing's address, set to report back to the
 * walkthrough fragment. It also shows the walkthrough date view as soon as the dialog opens,
 * before any choice is made.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class WalkthroughClickListener implements View.OnClickListener {
    private final BuyerWalkthroughFragment.ListingCallback target;

    @Override
    public final void onClick(View v) {
        FragmentManager f = target.fragment.getFragmentManager();
        // The listing value must be set before this button can be clicked.
        AgendaEventDialog dialog = AgendaEventDialog.newInstance("Home Walkthrough", target.fragment.listing.getValue().getAddress(), "Last check to make sure all repairs have been completed and that home is in expected condition.");
        // The dialog returns its result to this fragment under request code 11.
        dialog.setTargetFragment(target.fragment, 11);
        dialog.show(f, "general");
        target.fragment.walkthroughDate.setVisibility(View.VISIBLE);
    }

    WalkthroughClickListener(BuyerWalkthroughFragment.ListingCallback b) {
        target = b;
    }
}
