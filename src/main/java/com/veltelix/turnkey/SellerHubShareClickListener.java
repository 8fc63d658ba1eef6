/*
 * Opens hub sharing for the seller activity's selected listing: a new HubShareFragment replaces
 * the content of the hubs list layout, then the hubs drawer slides out and that list layout slides
 * in.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SellerHubShareClickListener implements android.view.View.OnClickListener {
	private final ActivitySeller.HubsCallback owner;

	SellerHubShareClickListener(ActivitySeller.HubsCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		HubShareFragment frag;

		frag = HubShareFragment.newInstance(owner.activity.selectedListing);
		owner.activity.getFragmentManager().beginTransaction()
				.replace(owner.activity.hubsListLayout.getId(), frag, "FragmentShareHubs")
				.commit();

		ViewUtils.slideOut(owner.activity.hubsDrawer, owner.activity);
		ViewUtils.slideIn(owner.activity.hubsListLayout, owner.activity);
	}
}
