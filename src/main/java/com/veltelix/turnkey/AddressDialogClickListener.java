/*
 * Shows a map dialog for one listing's address when the card's map icon is tapped.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

final class AddressDialogClickListener implements View.OnClickListener {
    private final FavoriteListingsAdapter adapter;
    private final String address;

    @Override
    public final void onClick(View v) {
        // The cast requires the adapter to have been built with an Activity context; any other
        // context throws ClassCastException here.
        FragmentManager fragmentManager = ((Activity) adapter.context).getFragmentManager();
        PropertyMapDialog.newInstance(address).show(fragmentManager, "general");
    }

    AddressDialogClickListener(FavoriteListingsAdapter adapter, String address) {
        this.adapter = adapter;
        this.address = address;
    }
}
