/*
 * Starts hub creation from the seller screen. The dialog is shown first and the hubs drawer closed
 * after, both on the activity held by the HubsCallback.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens CreateHubDialog for selectedListing under the tag "general", then closes hubsDrawer.
 * Everything is reached through outerListener.activity.
 */
final class SellerCreateHubClickListener implements View.OnClickListener
{
    private final ActivitySeller.HubsCallback outerListener;

    @Override
    public final void onClick(View view)
    {
        FragmentManager fragmentManager = this.outerListener.activity.getFragmentManager();
        // selectedListing is read at tap time, so the dialog gets whichever listing the activity
        // holds then. The activity itself is also handed to the dialog.
        CreateHubDialog.newInstance(this.outerListener.activity.selectedListing, this.outerListener.activity).show(fragmentManager, "general");
        ViewUtils.closeDrawer(this.outerListener.activity.hubsDrawer, this.outerListener.activity.getApplicationContext());
    }

    SellerCreateHubClickListener(ActivitySeller.HubsCallback outerListener)
    {
        this.outerListener = outerListener;
    }
}
