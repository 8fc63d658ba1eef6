/*
 * Chevron tap handler that flips the card's expanded flag and then redraws, so the content
 * visibility and chevron icon follow the new state.
 */
package com.veltelix.turnkey.Card;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    private final ExpandableCard owner;
    @Override
    public final void onClick(View view) {
        owner.expanded = !owner.expanded;
        owner.refreshExpanded();
    }

    ExpandClickListener(ExpandableCard card) {
        this.owner = card;
    }
}
