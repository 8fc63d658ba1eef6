/*
 * Click listener that hands each click to its SellerChooseListingFragment, whose openMakeOffer
 * swaps in the seller details screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ChooseListingAddClickListener implements View.OnClickListener {

	private final SellerChooseListingFragment owner;


	public final void onClick(View view) {
		this.owner.openMakeOffer();
	}

	ChooseListingAddClickListener(SellerChooseListingFragment owner) {
		this.owner = owner;
	}
}
