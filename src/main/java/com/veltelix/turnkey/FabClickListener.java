/*
 * Forwards a click on the floating action button to its fragment, which opens the create-board
 * dialog.
 */
package com.veltelix.turnkey;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    private final HubSelectFragment fragment;
    FabClickListener(HubSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.showCreateHubDialog();
    }
}
