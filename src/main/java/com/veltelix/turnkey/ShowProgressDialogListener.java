/*
 * Click handler that creates a new progress dialog, stores it in the menu's progressDialog field
 * and shows it, then starts the menu's address search; each click replaces the field with a fresh
 * dialog.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.view.View;

final class ShowProgressDialogListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        menu.progressDialog = new ProgressDialog(menu.getActivity());
        menu.progressDialog.setTitle("Work Site Search");
        menu.progressDialog.setMessage("Adding Location...");
        menu.progressDialog.setIndeterminate(false);
        menu.progressDialog.show();
        menu.searchAddress();
    }
    ShowProgressDialogListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
