/*
 * Flips the favorited flag on the home bound to this listener and swaps the clicked view's
 * background to match, drawing the icon through the adapter's context.
 */
package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class SavedHomeFavoriteClickListener implements View.OnClickListener {
    private final SavedHomesFragment.HomesAdapter adapter;
    private final MapResponse home;

    @Override
    public final void onClick(View view) {
        // The flag is flipped first, so the test below sees the new value: a home that was not
        // favorited becomes favorited and gets the green icon.
        home.setFavorited(!home.isFavorited());
        if (home.isFavorited()) {
            view.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.favorite_icon_green));
            // Returning here stops the white icon from replacing the green one.
            return;
        }
        view.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.favorite_icon_white));
    }

    SavedHomeFavoriteClickListener(SavedHomesFragment.HomesAdapter adapter, MapResponse home) {
        this.adapter = adapter;
        this.home = home;
    }
}
