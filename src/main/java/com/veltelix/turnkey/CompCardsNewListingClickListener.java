/*
 * Starts a new listing from the comp cards screen. On click it reads the address typed in the
 * owner's search field and the owner's baseValue, packs them as the arguments of a
 * NewListingFragment, and swaps that fragment into the main container.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

final class CompCardsNewListingClickListener implements View.OnClickListener {
	private final CompCardsFragment owner;


	public final void onClick(View view) {
		String address = owner.addressSearch.getText().toString();
		Bundle args = new Bundle();
		args.putString("address", address);
		args.putDouble("final_price", owner.baseValue);
		Fragment fragment = new NewListingFragment();
		fragment.setArguments(args);
		// The back-stack entry named "Comp Cards" lets the back button undo this replace and bring
		// the comp cards screen back.
		owner.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "New Listing").addToBackStack("Comp Cards").commit();
	}

	CompCardsNewListingClickListener(CompCardsFragment owner) {
		this.owner = owner;
	}
}
