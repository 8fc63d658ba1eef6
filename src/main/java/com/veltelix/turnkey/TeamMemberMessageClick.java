/*
 * Opens MessageComposeFragment for a team member when the message-count view in its row is tapped,
 * passing the member ID as id and the name as messageName.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;

import com.veltelix.turnkeycore.Model.TeamMember;

final class TeamMemberMessageClick implements View.OnClickListener
{
    private final MyTeamFragment.TeamMemberAdapter adapter;
    private final TeamMember member;

    TeamMemberMessageClick(MyTeamFragment.TeamMemberAdapter adapter, TeamMember member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    @Override final public void onClick(View v)
    {
        android.app.Fragment fragment = new MessageComposeFragment();
        Bundle args = new Bundle();
        args.putLong("id", member.getMemberID());
        args.putString("messageName", member.getMemberName());
        // The cast needs the adapter's context to be an Activity; the transaction goes on the back
        // stack as "My Team", so Back returns to the list.
        fragment.setArguments(args);
        ((android.app.Activity)adapter.context).getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, fragment, "Messages")
                .addToBackStack("My Team")
                .commit();
    }
}
