/*
 * Opens a listing's detail card when a map cluster item is picked: the parent FragmentBuyerSearch
 * hides its preview, personalize button and bottom toolbar, shows its detail container, and loads
 * a ListingDetailFragment backed by a ListingLoader for the picked map result.
 */
package com.veltelix.turnkey;

import android.view.View;
import com.veltelix.turnkeycore.Model.MapResponse;

final class MapProfitIconSelectionListener
implements ClusterItemAdapter.ClusterItemListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClusterItemSelected(MapFragmentSlidingMenu.MapProfitIcon it) {
        // Items with no map result are ignored.
        if (it.listing != null) {
            // The cast requires the menu to be nested inside a FragmentBuyerSearch.
            FragmentBuyerSearch container = (FragmentBuyerSearch)this.menu.getParentFragment();
            MapResponse mapResponse = it.listing;
            container.hidePropertyPreview();
            container.personalizeButton.setVisibility(View.GONE);
            container.bottomToolBar.setVisibility(View.GONE);
            ListingDetailFragment fragment = ListingDetailFragment.newInstance(new ListingLoader(mapResponse));
            container.detailLayout.setVisibility(View.VISIBLE);
            // replace swaps out any card already shown, so repeated picks leave a single detail
            // fragment in the container.
            container.getChildFragmentManager().beginTransaction().replace(container.detailLayout.getId(), fragment, "Selected Property Card View").commit();
        }
    }
    MapProfitIconSelectionListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
