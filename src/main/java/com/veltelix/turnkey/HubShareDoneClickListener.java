/*
 * Forwards a click on the done button to its share fragment, which closes the buyer's hubs list
 * layout.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HubShareDoneClickListener implements View.OnClickListener {
    private final HubShareFragment fragment;
    HubShareDoneClickListener(HubShareFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.onDoneClicked();
    }
}
