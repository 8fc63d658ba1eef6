/*
 * Opens a map dialog for the agent's address when the map button is clicked. It reads the
 * fragment's agentEntity at click time and shows the dialog under the tag "general".
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class AgentAddressMapListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    @Override
    public final void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        // Reads the same address as the text click does, so the map button and the address text
        // open identical dialogs.
        ServiceProviderMapDialog dialog = ServiceProviderMapDialog.newInstance(fragment.agentEntity.getValue().getAddress());
        dialog.show(fm, "general");
    }

    AgentAddressMapListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
