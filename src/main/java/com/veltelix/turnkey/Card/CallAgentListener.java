/*
 * Starts a phone call to one agent when its number is tapped. The call goes out only when
 * ViewUtils.checkCallPermission returns true and CALL_PHONE is also granted. Otherwise the tap
 * does nothing, which avoids the SecurityException that ACTION_CALL raises without that
 * permission.
 */
package com.veltelix.turnkey.Card;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.veltelix.turnkey.AgentDetails;
import com.veltelix.turnkey.ViewUtils;

final class CallAgentListener implements View.OnClickListener {
	private final AgentsCard owner;
	private final AgentDetails agent;

	//Calls the agent's phone number when tapped
	CallAgentListener(final AgentsCard agentsCard, final AgentDetails agentDetails) {
		this.owner = agentsCard;
		this.agent=agentDetails;
	}

	@Override
	public final void onClick(final View v) {
		if (ViewUtils.checkCallPermission(owner.context, owner.activity)) {
			final int hasWriteContactsPermission = android.support.v4.content.ContextCompat.checkSelfPermission(owner.context, Manifest.permission.CALL_PHONE);
			if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
				final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + agent.c));
				owner.context.startActivity(callIntent);
			}
		}
	}
}
