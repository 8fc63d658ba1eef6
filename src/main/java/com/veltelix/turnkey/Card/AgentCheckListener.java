/*
 * Keeps the owner's contactAgents list in step with one agent row's check box: checking the box
 * adds this row's agent and unchecking it removes that agent.
 */
package com.veltelix.turnkey.Card;

import android.widget.CompoundButton;

import com.veltelix.turnkey.AgentDetails;

final class AgentCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    private final AgentsCard.AgentRow outer;
    private final AgentDetails agent;

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // The list is reached through outer.owner on every change, so if the owner's list is
        // swapped for another, the new one is updated.
        if (flag)
        {
            outer.owner.contactAgents.add(agent);
            return;
        } else
        {
            outer.owner.contactAgents.remove(agent);
            return;
        }
    }

    AgentCheckListener(AgentsCard.AgentRow agentrow, AgentDetails agentdetails)
    {
        outer = agentrow;
        agent = agentdetails;
    }
}
