package ui.model.drawer.item;

import navdrawer.model.base.list.NavDrawerItem;

/**
 * The seller drawer's row: the same title, icon and optional count as the buyer's.
 */
public class DrawerItem extends NavDrawerItem {
    public DrawerItem(String title, int icon) {
        super(title, icon);
    }

    public DrawerItem(String title, int icon, String count) {
        super(title, icon, count);
    }
}
