package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;

import com.veltelix.turnkeycore.Model.Listing;

import java.util.ArrayList;

/**
 * The comparables card's two pages: similar homes for sale, then similar sold homes. Each page's
 * fragment is made once, so getItem(0) is also the page already shown.
 */
final class ComparablesPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    private final Fragment[] pages;

    ComparablesPagerAdapter(FragmentManager fragmentManager, ArrayList<MapListviewDataClass> comparables, Listing listing) {
        super(fragmentManager);
        pages = new Fragment[] {
                SimilarPropertiesForSaleFragment.newInstance(comparables, listing),
                SimilarSoldFragment.newInstance(comparables, listing)
        };
    }

    @Override
    public final Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public final int getCount() {
        return pages.length;
    }
}
