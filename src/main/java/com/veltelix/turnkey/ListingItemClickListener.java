/*
 * Routes a tap on a row of the listings list to MyListingsFragment.openListingDetail, passing only
 * the row position, which indexes that fragment's listings array.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ListingItemClickListener implements AdapterView.OnItemClickListener {

    private final MyListingsFragment owner;

    ListingItemClickListener(MyListingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.openListingDetail(position);
    }

}
