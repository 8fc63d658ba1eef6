/*
 * Opens a map dialog for the agent's address when its view is clicked. The address is read from
 * the fragment's agentEntity at click time, and the dialog is shown with the fragment's manager
 * under the tag "general".
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AgentAddressDialogListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        // Requires agentEntity to be set, either from the arguments or by agentInfoCallback;
        // reading it here picks up a profile that was fetched after the listener was wired.
        ServiceProviderMapDialog dialog = ServiceProviderMapDialog.newInstance(fragment.agentEntity.getValue().getAddress());
        dialog.show(fm, "general");
    }

    AgentAddressDialogListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
