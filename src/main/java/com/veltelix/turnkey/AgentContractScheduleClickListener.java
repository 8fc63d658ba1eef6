/*
 * Forwards any tap to the agent detail fragment's showContractSchedule, whatever view fired. The
 * fragment is fixed at construction.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgentContractScheduleClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    AgentContractScheduleClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showContractSchedule();
    }
}
