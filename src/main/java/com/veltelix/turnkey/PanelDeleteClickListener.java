/*
 * Handles the detail panel's delete button. Under a HouseSwipeFragment parent, it calls that
 * parent's onBackPressed and then selectLeft on the top-card listener; under any other parent the
 * click does nothing.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PanelDeleteClickListener implements View.OnClickListener {

    private final ListingDetailFragment card;

    PanelDeleteClickListener(final ListingDetailFragment card) {
        this.card = card;
    }

    @Override
    public final void onClick(final View view) {

        if (card.getParentFragment() instanceof HouseSwipeFragment) {
            ((HouseSwipeFragment) card.getParentFragment()).onBackPressed();
            ((HouseSwipeFragment) card.getParentFragment()).swipeView.getTopCardListener().selectLeft();
        }
    }
}
