/*
 * Flips the favorited flag of one MapResponse when its icon is clicked. It then swaps the clicked
 * view's background to match, loading the drawable through the adapter's context.
 */
package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class SwipedHomeFavoriteClickListener implements View.OnClickListener {

    private final MapResponse home;
    private final SwipedHomesFragment.HomesAdapter adapter;

    SwipedHomeFavoriteClickListener(SwipedHomesFragment.HomesAdapter adapter, MapResponse response) {
        this.adapter = adapter;
        this.home = response;
    }

    @Override
    public void onClick(View v) {
        boolean favorited = !home.isFavorited();
        home.setFavorited(favorited);
        // Reads the flag back after setting it: true shows the green icon and false the white one.
        if (home.isFavorited())
            v.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.favorite_icon_green));
        else v.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.favorite_icon_white));
    }
}
