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
        AgentsCard.AgentRow agentrow = outer;
        AgentDetails agentdetails = agent;
        // An agentId of -1 opens the details from the agent object and the owner's listing instead
        // of looking the agent up by id.
        if (agentdetails.a != -1L)
        {
            AgentDetailFragment fragment = AgentDetailFragment.newInstanceForAgentId(agentdetails.a);
            // Both branches replace frame_container_1 and push the "AgentCard" back stack entry,
            // so Back returns to this card.
            agentrow.owner.activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "Agent Details").addToBackStack("AgentCard").commit();
            return;
        } else
        {
            AgentDetailFragment fragment = AgentDetailFragment.newInstanceForListing(agentdetails, agentrow.owner.listing);
            agentrow.owner.activity.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "Agent Details").addToBackStack("AgentCard").commit();
            return;
        }
    }

    AgentClickListener(AgentsCard.AgentRow agentrow, AgentDetails agentdetails)
    {
        outer = agentrow;
        agent = agentdetails;
    }
}
