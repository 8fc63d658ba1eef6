/*
 * Supplies the three seller document tabs to a pager, building a new fragment for a position on
 * every getItem call. It records a weak reference to the fragment last built for each tab, and
 * takes titles from labels, which use the same position order.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class SellerDocumentsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    /**
     * These are weak references, so this list never keeps a fragment alive; get() on a slot gives
     * null before that tab is built or once the fragment has been collected.
     */
    final ArrayList<WeakReference<Fragment>> fragments;
    private final String[] labels;

    SellerDocumentsPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>(3);
        this.labels = new String[] { "SPDS", "OFFERS", "SHARED" };
        // Each of the three slots is filled with an empty reference so that set() in getItem has
        // an existing index to replace, whatever order the tabs are built in.
        for (int i = 0; i < 3; i++) {
            this.fragments.add(i, new WeakReference<Fragment>(null));
        }
    }

    @Override
    public final Fragment getItem(final int n) {
        Fragment fragment = null;
        switch (n) {
            default:
                fragment = null;
                break;
            case 0:
                fragment = DocumentTabGeneralFragment.newInstance();
                break;
            case 1:
                fragment = BuyerRefreshable.newInstance();
                break;
            case 2:
                fragment = DocumentGeneralFragment.newInstance();
                break;
        }
        // The previous reference for this tab is replaced, so the slot tracks only the newest
        // fragment.
        this.fragments.set(n, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(final int n) {
        return this.labels[n];
    }

    @Override
    public final int getCount() {
        return 3;
    }
}
