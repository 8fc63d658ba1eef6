/*
 * Any tap runs the on-demand agent fragment's performSearch. The fragment is fixed at
 * construction.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AgentSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        owner.performSearch();
    }

    private final AgentOnDemandFragment owner;

    AgentSearchClickListener(AgentOnDemandFragment agentSearchFragment) {
        this.owner = agentSearchFragment;
    }
}
