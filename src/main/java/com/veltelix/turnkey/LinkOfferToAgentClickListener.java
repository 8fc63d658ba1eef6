/*
 * Links the current offer to the agent chosen in the share dialog, using the buyer or seller
 * endpoint to match the hosting activity and handing the reply to the dialog's shareCallback.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.Entity;

final class LinkOfferToAgentClickListener implements View.OnClickListener {
    private final ShareOfferDialogFragment shareOfferDialog;

    LinkOfferToAgentClickListener(ShareOfferDialogFragment shareOfferDialog) {
        this.shareOfferDialog = shareOfferDialog;
    }

    @Override
    public void onClick(View v) {

        // The list stays empty until the agents request returns, so an early tap, or one with no
        // agents, sends nothing.
        if (shareOfferDialog.agents.size() > 0) {
            // Spinner positions match agents indexes because the callback adds one name per agent,
            // in order.
            Entity<AgentInfo> selectedAgent
                    = shareOfferDialog.agents.get(shareOfferDialog.agentSpinner.getSelectedItemPosition());

            if (shareOfferDialog.getActivity() instanceof ActivityBuyer) {
                ApiUtils.getAuthed(shareOfferDialog.getActivity())
                        .linkBuyerProgress(ShareOfferDialogFragment.offerId, selectedAgent.getId())
                        .enqueue(shareOfferDialog.shareCallback);
            }

            if (shareOfferDialog.getActivity() instanceof ActivitySeller) {
                ApiUtils.getAuthed(shareOfferDialog.getActivity())
                        .linkSellerProgressListing(ShareOfferDialogFragment.offerId, selectedAgent.getId())
                        .enqueue(shareOfferDialog.shareCallback);
            }
        }
    }
}
