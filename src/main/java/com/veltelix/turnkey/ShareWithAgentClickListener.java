/*
 * Shares the dialog's document with the agent picked in its spinner, sending the agent id and the
 * static documentId to a buying or selling endpoint and reporting through the dialog's
 * shareCallback.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.Entity;

final class ShareWithAgentClickListener implements View.OnClickListener {
    private final ShareDocumentDialogFragment shareDocumentDialog;

    ShareWithAgentClickListener(ShareDocumentDialogFragment shareDocumentDialog) {
        this.shareDocumentDialog = shareDocumentDialog;
    }

    @Override
    public void onClick(View v) {
        // agents is empty until the agents callback fills it, so a tap before then, or with no
        // agents, does nothing.
        if (shareDocumentDialog.agents.size() > 0) {
            Entity<AgentInfo> selectedAgent
                    = shareDocumentDialog.agents.get(shareDocumentDialog.agentSpinner.getSelectedItemPosition());

            // Any host that is not ActivityBuyer takes the selling endpoint.
            if (shareDocumentDialog.getActivity() instanceof ActivityBuyer) {
                ApiUtils.getAuthed(shareDocumentDialog.getActivity())
                        .buyingShareWithAgent(selectedAgent.getId(), ShareDocumentDialogFragment.documentId)
                        .enqueue(shareDocumentDialog.shareCallback);
            } else {
                ApiUtils.getAuthed(shareDocumentDialog.getActivity())
                        .sellingShareWithAgent(selectedAgent.getId(), ShareDocumentDialogFragment.documentId)
                        .enqueue(shareDocumentDialog.shareCallback);
            }
        }
    }
}
