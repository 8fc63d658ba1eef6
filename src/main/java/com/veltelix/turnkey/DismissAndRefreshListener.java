/*
 * Dialog button handler that first asks the owning map menu to run its address search, then
 * dismisses the dialog, ignoring which button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissAndRefreshListener
implements DialogInterface.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.menu.searchAddress();
        dialog.dismiss();
    }
    DismissAndRefreshListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
