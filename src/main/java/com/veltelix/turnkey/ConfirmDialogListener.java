/*
 * Dialog button handler that hands the clicked dialog to the owning MapFragmentSlidingMenu's
 * resetLocations, ignoring which button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ConfirmDialogListener
implements DialogInterface.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.menu.resetLocations(dialogInterface);
    }
    ConfirmDialogListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
