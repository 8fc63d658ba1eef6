/*
 * Toggles the favorite flag on a row's listing when its favorite button is tapped, and swaps the
 * button background to match.
 */
package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class FavoriteClickListener implements View.OnClickListener {
    private final PropertiesFromHomeAlertFragment.PropertyAdapter holder;
    private final MapResponse response;

    FavoriteClickListener(PropertiesFromHomeAlertFragment.PropertyAdapter holder, MapResponse response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped on the same listing object the adapter holds, so the new state stays
        // with that listing; green marks favorited and white marks not favorited.
        response.setFavorited(!response.isFavorited());
        if(response.isFavorited()) {
            v.setBackground(ContextCompat.getDrawable(holder.context, R.drawable.favorite_icon_green));
        } else {
            v.setBackground(ContextCompat.getDrawable(holder.context, R.drawable.favorite_icon_white));
        }
    }
}
