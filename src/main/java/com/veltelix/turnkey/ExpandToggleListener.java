/*
 * Each click flips the owner's expanded flag and then calls refreshState, so the refresh always
 * sees the new value and clicks alternate between the two states.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ExpandToggleListener implements android.view.View.OnClickListener {

    private final ViewExpandableSearchSettings owner;

    ExpandToggleListener(ViewExpandableSearchSettings owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.expanded = !owner.expanded;
        owner.refreshState();
    }
}
