/*
 * Click listener that forwards every click to the ListingPhotoPagerAdapter it was built with,
 * calling its notifyParentWithListing; the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	private final ListingDetailFragment.ListingPhotoPagerAdapter target;


	public final void onClick(View view) {
		this.target.notifyParentWithListing();
	}

	ActionClickListener(ListingDetailFragment.ListingPhotoPagerAdapter target) {
		this.target = target;
	}
}
