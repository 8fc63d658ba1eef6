/*
 * Forwards every click on its view to the owning favorites adapter by calling perform on that
 * adapter's clickListener.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    private final FavoriteListingsAdapter owner;

    @Override
    public final void onClick(View view) {
        // The adapter's clickListener field is read on each click, not when this listener is
        // built.
        owner.clickListener.perform();
    }

    ForwardClickListener(FavoriteListingsAdapter owner) {
        this.owner = owner;
    }

}
