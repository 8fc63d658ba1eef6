/*
 * On click, replaces the main frame container with a new MyOffersFragment tagged "My Offers",
 * without adding a back stack entry.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ReturnToListClickListener implements View.OnClickListener

{
	private final SendOfferFragment fragment;

	public final void onClick(View v)
	{
		MyOffersFragment myOffersFrag = new MyOffersFragment();
		fragment.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, myOffersFrag, "My Offers").commit();
	}


	ReturnToListClickListener(SendOfferFragment fragment)
	{
		this.fragment = fragment;
	}
}
