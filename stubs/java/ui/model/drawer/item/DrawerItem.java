// Stand-in for the drawer-list helper classes (package ui, absent from the sources): one row of
// ActivitySeller's navigation drawer: a title, an icon and an optional count.
package ui.model.drawer.item;

public class DrawerItem {
    private final String title;
    private final int icon;
    private final String count;

    public DrawerItem(String title, int icon) {
        this(title, icon, null);
    }

    public DrawerItem(String title, int icon, String count) {
        this.title = title;
        this.icon = icon;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /** The count shown beside the title, or null for none. */
    public String getCount() {
        return count;
    }
}
