/*
 * Opens an AgentDetailFragment for one agent row when the row is clicked. It swaps the fragment
 * into the main frame container and pushes the swap onto the back stack, so Back returns to the
 * card.
 */
package com.veltelix.turnkey.Card;

import android.view.View;

import com.veltelix.turnkey.AgentDetails;
import com.veltelix.turnkey.AgentDetailFragment;
import com.veltelix.turnkey.R;

final class AgentClickListener
    implements android.view.View.OnClickListener
{
    private final AgentsCard.AgentRow outer;
    private final AgentDetails agent;

    @Override
    public final void onClick(View view)
    {
        // When agent.a is -1, the fragment is built from the agent object and the owner's listing
        // instead of from agent.a.
        if (agent.a != -1L)
        {
            AgentDetailFragment fragment = AgentDetailFragment.newInstanceForAgentId(agent.a);
            // Both branches use the same fragment tag and back-stack name and differ only in how
            // the fragment is built.
            outer.owner.activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "Agent Details").addToBackStack("AgentCard").commit();
            return;
        } else
        {
            AgentDetailFragment fragment = AgentDetailFragment.newInstanceForListing(agent, outer.owner.listing);
            outer.owner.activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "Agent Details").addToBackStack("AgentCard").commit();
            return;
        }
    }

    AgentClickListener(AgentsCard.AgentRow agentrow, AgentDetails agentdetails)
    {
        outer = agentrow;
        agent = agentdetails;
    }
}
