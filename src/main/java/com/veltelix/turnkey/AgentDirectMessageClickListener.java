package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a text message to the agent's phone number as displayed; an empty number does nothing.
 */
final class AgentDirectMessageClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    AgentDirectMessageClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String phone = fragment.agentPhone.getText().toString();
        if (phone.length() > 0) {
            fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
        }
    }
}
