// Stand-in for the drawer-list helper classes (package ui, absent from the sources): one row of
// ActivitySeller's navigation drawer, the same as ActivityBuyer's NavDrawerItem.
package ui.model.drawer.item;

import navdrawer.model.base.list.NavDrawerItem;

public class DrawerItem extends NavDrawerItem {
    public DrawerItem(String title, int icon) {
        super(title, icon);
    }

    public DrawerItem(String title, int icon, String count) {
        super(title, icon, count);
    }
}
