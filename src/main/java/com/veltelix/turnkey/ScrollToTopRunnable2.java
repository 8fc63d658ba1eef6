package com.veltelix.turnkey;

final class ScrollToTopRunnable2 implements Runnable {

	private final ListingDetailFragment.ScrollTopListener owner;


	public final void run() {
		// 33 is View.FOCUS_UP, so the view jumps to the top first, then smooth-scrolls to (0, 0).
		owner.fragment.masterScrollView.fullScroll(33);
		owner.fragment.masterScrollView.smoothScrollTo(0, 0);
	}

	ScrollToTopRunnable2(ListingDetailFragment.ScrollTopListener owner) {
		this.owner = owner;
	}
}
