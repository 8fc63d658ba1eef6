/*
 * Hands the card's current contactAgents list to its DataLoadCallback when the contact button is
 * tapped.
 */
package com.veltelix.turnkey.Card;

import android.view.View;

final class ContactAgentsListener implements View.OnClickListener {
	ContactAgentsListener(AgentsCard card) {
		this.card = card;
	}

	private final AgentsCard card;

	@Override
	public final void onClick(View v) {
		card.listener.onAgentsLoaded(card.contactAgents);
	}
}
