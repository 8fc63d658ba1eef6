/*
 * Opens the card detail for a tapped row by handing the fragment's homes list and the row position
 * to the parent fragment.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {

    private final SwipedHomesFragment fragment;

    ResultItemClickListener(SwipedHomesFragment fragment) {this.fragment = fragment;}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The fragment must be nested in a HouseSwipeFragment; the cast throws otherwise. The
        // position matches homes because the adapter shows that same list.
        final HouseSwipeFragment parentFragment = (HouseSwipeFragment) fragment.getParentFragment();
        parentFragment.showCardDetail(fragment.homes, position);
    }
}
