/*
 * Keeps the fragment's selectedAgentIds collection in step with one agent's checkbox: checking
 * adds the agent's field a, boxed as a Long, and unchecking removes that same boxed value again.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AgentSelectionListener implements CompoundButton.OnCheckedChangeListener
{
    private final ServiceProviderQuoteFragment fragment;
    private final AgentDetails agent;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        if (b) {
            this.fragment.selectedAgentIds.add(Long.valueOf(this.agent.a));
        }
        else {
            this.fragment.selectedAgentIds.remove(Long.valueOf(this.agent.a));
        }
    }

    AgentSelectionListener(final ServiceProviderQuoteFragment fragment, final AgentDetails agent) {
        this.fragment = fragment;
        this.agent = agent;
    }
}
