/*
 * Dialog button handler that puts a fixed city into the menu's search field, runs the search
 * button's click handler through callOnClick without a real touch, then dismisses the dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class LocationResetDialogListener
implements DialogInterface.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        menu.searchAutoComplete.setText("Phoenix,AZ");
        menu.searchButton.callOnClick();
        dialog.dismiss();
    }
    LocationResetDialogListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
