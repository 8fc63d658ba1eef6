package com.veltelix.turnkey;

import android.view.View;

final class ListingScrollToTopRunnable implements Runnable {

	private final ListingDetailFragment.ScrollTopListener owner;


	public final void run() {
		// The view jumps to the top first, then smooth-scrolls to (0, 0).
		owner.fragment.masterScrollView.fullScroll(View.FOCUS_UP);
		owner.fragment.masterScrollView.smoothScrollTo(0, 0);
	}

	ListingScrollToTopRunnable(ListingDetailFragment.ScrollTopListener owner) {
		this.owner = owner;
	}
}
