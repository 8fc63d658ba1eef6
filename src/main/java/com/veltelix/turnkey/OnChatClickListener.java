/*
 * Opens the hub chat on a tap by calling openChat on the fragment it was built with.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OnChatClickListener implements View.OnClickListener {
    private final HubDisplaySelectedFragment owner;

    OnChatClickListener(HubDisplaySelectedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.openChat();
    }
}
