/*
 * Opens a tapped search result as a detail card nested inside the search fragment, hiding the
 * bottom toolbar while it shows.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

import com.veltelix.turnkeycore.Model.MapResponse;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    private final FragmentBuyerSearch fragment;

    SearchResultItemClickListener(final FragmentBuyerSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter position maps directly to a listing.
        final MapResponse response = this.fragment.listAdapter.getListing(position);
        this.fragment.bottomToolBar.setVisibility(View.GONE);
        final ListingDetailFragment detailFragment = ListingDetailFragment.newInstance(new ListingLoader(response));
        this.fragment.detailLayout.setVisibility(View.VISIBLE);
        // The child fragment manager nests the card inside the search fragment's detail layout.
        // replace swaps out any card already there, and with no back stack entry, Back does not
        // remove it.
        this.fragment.getChildFragmentManager()
                .beginTransaction()
                .replace(this.fragment.detailLayout.getId(), detailFragment, "Selected Property Card View")
                .commit();
    }

}
