/*
 * Describes one service category for ServiceAdapter. New items start with an empty name, a null
 * icon and an itemId of -1 until assigned.
 */
package com.veltelix.turnkey;

import android.graphics.drawable.Drawable;

final class ServiceItem {

    String name;
    Drawable icon;
    Long itemId;
    int[] iconResIds;

    public ServiceItem() {
        name = "";
        icon = null;
        itemId = (long) -1;

        // Each instance builds its own 14-entry array of drawable resource IDs; the array holds
        // IDs, not loaded drawables, and a drawable must still be assigned to icon.
        iconResIds = new int[]{R.drawable.domain_black, R.drawable.magnify_black,
                R.drawable.bank_black, R.drawable.painter_large,
                R.drawable.wrench_icon_black, R.drawable.tree_large,
                R.drawable.screwdriver_large, R.drawable.arrow_right_thick_large,
                R.drawable.lightning_large, R.drawable.camera_large,
                R.drawable.plumbing_large, R.drawable.sign_large,
                R.drawable.groundskeeping_large, R.drawable.ic_money};
    }
}
