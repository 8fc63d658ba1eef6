/*
 * Supplies the four buyer document tabs to a pager, building a new fragment each time getItem is
 * asked for a position. It keeps a weak reference to the fragment last built for each tab, and
 * takes titles from labels in the same position order.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class BuyerDocumentsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
	/**
	 * These are weak references, so the list never keeps a fragment alive; get() returns null
	 * before the tab is built or after the fragment is collected.
	 */
	final ArrayList<WeakReference<Fragment>> fragments;
	private final String[] labels;

	BuyerDocumentsPagerAdapter(final FragmentManager fragmentManager) {
		super(fragmentManager);
		fragments = new ArrayList<>(4);
		labels = new String[] { "LOANS", "OFFERS", "BINSR", "SHARED" };
		int i = 0;
		// One empty slot is filled for each tab so that getItem can call set() on any position in
		// any order.
		while (i < 4) {
			fragments.add(i++, new WeakReference<Fragment>(null));
		}
	}

	@Override
	public final Fragment getItem(final int position) {
		Fragment fragment;
		switch (position) {
			default:
				fragment = null;
				break;
			case 0:
				fragment = ContractDocumentFragment.newInstance();
				break;
			case 1:
				fragment = BuyerRefreshable.newInstance();
				break;
			case 2:
				fragment = AttachmentPage.newInstance();
				break;
			case 3:
				fragment = DocumentGeneralFragment.newInstance();
				break;
		}
		// The slot is replaced on each call, so it always points at the newest fragment for that
		// tab.
		fragments.set(position, new WeakReference<>(fragment));
		return fragment;
	}

	@Override
	public final CharSequence getPageTitle(final int position) {
		return this.labels[position];
	}

	@Override
	public final int getCount() {
		return 4;
	}
}
