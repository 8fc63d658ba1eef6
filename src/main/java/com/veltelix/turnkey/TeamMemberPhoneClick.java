package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dialer with the number shown in the tapped phone view; the call is not placed. An
 * empty number does nothing.
 */
final class TeamMemberPhoneClick implements View.OnClickListener
{
    private final MyTeamFragment.TeamMemberAdapter adapter;

    TeamMemberPhoneClick(MyTeamFragment.TeamMemberAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override final public void onClick(View v)
    {
        String phone = ((TextView) v).getText().toString();
        if (phone.length() > 0) {
            adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
        }
    }
}
