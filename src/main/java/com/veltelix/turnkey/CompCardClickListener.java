/*
 * Click listener tied to one ListingLoader when it is created; a click asks the owning
 * CompCardsFragment to show that listing's card, whichever view was clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CompCardClickListener implements View.OnClickListener {

	private final CompCardsFragment owner;
	private final ListingLoader item;


	public final void onClick(View view) {
		owner.showListingCard(item);
	}

	CompCardClickListener(CompCardsFragment owner, ListingLoader item) {
		this.owner = owner;
		this.item = item;
	}
}
