/*
 * Shows the update-offer-status dialog on top of the offer fragment.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class UpdateOfferStatusClick implements View.OnClickListener
{
    private final OfferDetailsBuyerFragment fragment;

    UpdateOfferStatusClick(OfferDetailsBuyerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override final public void onClick(View v)
    {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        UpdateOfferStatusDialogFragment offerDialog = UpdateOfferStatusDialogFragment.newInstance("Update Offer Status");
        // The offer fragment is set as the target with request code 10, so the dialog can hand its
        // result back to that fragment.
        offerDialog.setTargetFragment(fragment, 10);
        offerDialog.show(fragmentManager, "general");
    }
}
