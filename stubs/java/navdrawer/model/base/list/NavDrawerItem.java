// Stand-in for the drawer-list helper classes (package navdrawer, absent from the sources): one row of
// ActivityBuyer's navigation drawer: a title, an icon and an optional count.
package navdrawer.model.base.list;

public class NavDrawerItem {
    private final String title;
    private final int icon;
    private final String count;

    public NavDrawerItem(String title, int icon) {
        this(title, icon, null);
    }

    public NavDrawerItem(String title, int icon, String count) {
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
