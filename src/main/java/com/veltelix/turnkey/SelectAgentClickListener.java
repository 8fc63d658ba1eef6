package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.content.DialogInterface;

/**
 * Alert dialog button handler that closes the alert, then opens the share offer dialog for the
 * owner's listing.
 */
final class SelectAgentClickListener implements DialogInterface.OnClickListener
{
    private final MakeOfferBuyerInfoFragment owner;

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // dismiss the alert dialog
        dialog.dismiss();

        // open a share offer dialogue fragment for that listing with the link agent request code
        final ShareOfferDialogFragment shareDialog = ShareOfferDialogFragment.newInstance(owner.listingId);
        final FragmentManager fragmentManager = owner.getFragmentManager();
        // The share dialog's target is the owner, under LINK_AGENT_REQUEST_CODE. Any result
        // handling for this dialog must use that code.
        shareDialog.setTargetFragment(owner, MakeOfferBuyerInfoFragment.LINK_AGENT_REQUEST_CODE);
        shareDialog.show(fragmentManager, "general");
    }

    SelectAgentClickListener(final MakeOfferBuyerInfoFragment owner)
    {
        this.owner = owner;
    }
}
