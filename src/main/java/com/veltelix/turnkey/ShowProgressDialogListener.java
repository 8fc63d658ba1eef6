package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Shows a progress dialog and then starts the address search.
 */
final class ShowProgressDialogListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        MapFragmentSlidingMenu mapFragmentSlidingMenu = this.menu;
        // Each click creates a new dialog and replaces the menu's reference to any earlier one.
        mapFragmentSlidingMenu.progressDialog = new ProgressDialog(mapFragmentSlidingMenu.getActivity());
        mapFragmentSlidingMenu.progressDialog.setTitle("Work Site Search");
        mapFragmentSlidingMenu.progressDialog.setMessage("Adding Location...");
        mapFragmentSlidingMenu.progressDialog.setIndeterminate(false);
        mapFragmentSlidingMenu.progressDialog.show();
        // The dialog is shown first, so it is already on screen while the search starts.
        mapFragmentSlidingMenu.searchAddress();
    }
    ShowProgressDialogListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
