package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AgentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RequestQuoteFragment fragment;
    private final AgentDetails agent;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RequestQuoteFragment frag = fragment;
        AgentDetails currentAgent = agent;
        // Boxing makes this remove(Object), so the id is removed by value, not used as an index.
        if (isChecked) {
            frag.selectedAgentIds.add(Long.valueOf(currentAgent.id));
        } else {
            frag.selectedAgentIds.remove(Long.valueOf(currentAgent.id));
        }
    }

    AgentCheckedListener(RequestQuoteFragment fragment, AgentDetails agent) {
        this.fragment = fragment;
        this.agent = agent;
    }
}
