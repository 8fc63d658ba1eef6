/*
 * Click listener for a CompSplashFragment whose click handler takes no action; it only keeps the
 * fragment reference it was created with.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NewListingNoOpClickListener implements View.OnClickListener {

	private final CompSplashFragment owner;


	NewListingNoOpClickListener(CompSplashFragment owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
	}
}
