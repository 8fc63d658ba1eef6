/*
 * Sends a tap on the results screen's back arrow to openSearchScreen, which puts a new search
 * screen on top.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SearchBackListener implements View.OnClickListener {
    private final ServiceProviderServiceFragment fragment;

    SearchBackListener(ServiceProviderServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openSearchScreen();
    }
}
