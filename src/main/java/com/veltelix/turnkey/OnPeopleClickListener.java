/*
 * Opens the hub's member list on a tap by calling openPeopleOnBoard on the fragment it was built
 * with.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OnPeopleClickListener implements View.OnClickListener {
    private final HubDisplaySelectedFragment owner;

    OnPeopleClickListener(HubDisplaySelectedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.openPeopleOnBoard();
    }
}
