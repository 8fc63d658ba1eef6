/*
 * Starts a new listing from the comp splash screen. On click it reads the address typed in the
 * owner's addressField and the owner's finalPrice, packs them as NewListingFragment arguments, and
 * swaps that fragment into the main container with a back-stack entry.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

final class NewListingClickListener implements View.OnClickListener {
	private final CompSplashFragment owner;


	public final void onClick(View view) {
		String address = owner.addressField.getText().toString();
		Bundle args = new Bundle();
		args.putString("address", address);
		// Same keys as CompCardsNewListingClickListener, so both screens give NewListingFragment
		// the same argument set.
		args.putDouble("final_price", owner.finalPrice);
		Fragment fragment = new NewListingFragment();
		fragment.setArguments(args);
		owner.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "New Listing").addToBackStack("Comp Cards").commit();
	}

	NewListingClickListener(CompSplashFragment owner) {
		this.owner = owner;
	}
}
