/*
 * Forwards every click to the map menu's toggleDrawArea, passing the image view bound at
 * construction rather than the view that was clicked.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.ImageView;

final class DrawAreaClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    private final ImageView imageView;
    @Override
    public void onClick(View view) {
        this.menu.toggleDrawArea(this.imageView);
    }
    DrawAreaClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu, ImageView imageView) {
        this.menu = mapFragmentSlidingMenu;
        this.imageView = imageView;
    }
}
