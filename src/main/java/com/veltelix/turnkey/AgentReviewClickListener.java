/*
 * Opens the review dialog for the current agent, passing the contact name, the agent's entity id
 * and the client id read from the fragment.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AgentReviewClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        ReviewDialogFragment dialog = ReviewDialogFragment.newInstance(fragment.contactName, fragment.agentEntity.getId(), fragment.clientId);
        // Request code 10 must match the check in AgentDetailFragment.onActivityResult, which
        // reloads the reviews when the dialog reports success.
        dialog.setTargetFragment(fragment, 10);
        dialog.show(fm, "general");
    }

    AgentReviewClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
