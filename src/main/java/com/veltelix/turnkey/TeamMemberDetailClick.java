/*
 * Opens the detail screen for a tapped team-member logo: members whose position title equals
 * "Agent" go to AgentDetailFragment with their ID under agentId, and all others go to
 * ServiceProviderDetailFragment with it under serviceProviderID.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;

import com.veltelix.turnkeycore.Model.TeamMember;

final class TeamMemberDetailClick implements View.OnClickListener
{
    /**
     * The adapter's context is cast to an Activity to reach its fragment manager; MyTeamFragment
     * builds the adapter with getActivity(), so the cast holds there.
     */
    private final MyTeamFragment.TeamMemberAdapter adapter;
    private final TeamMember member;

    TeamMemberDetailClick(MyTeamFragment.TeamMemberAdapter adapter, TeamMember member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    @Override final public void onClick(View v)
    {
        // Both branches replace frame_container_1 and add the transaction to the back stack as "My
        // Team", so Back returns to the team list.
        if (member.getPositionTitle().equals("Agent")) {
            // Go to Full Agent Detail screen
            android.app.Fragment fragment = new AgentDetailFragment();
            Bundle args = new Bundle();

            args.putLong("agentId", member.getMemberID());
            fragment.setArguments(args);

            ((android.app.Activity)adapter.context).getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container_1, fragment, "Messages")
                    .addToBackStack("My Team")
                    .commit();
        } else {
            // Go to Full ServiceProvider Detail screen
            android.app.Fragment fragment = new ServiceProviderDetailFragment();
            Bundle args = new Bundle();

            args.putLong("serviceProviderID", member.getMemberID());
            fragment.setArguments(args);

            ((android.app.Activity)adapter.context).getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container_1, fragment, "Messages")
                    .addToBackStack("My Team")
                    .commit();
        }
    }
}
