package navdrawer.model.base.list;

/**
 * One drawer row: its title, its icon resource (-1 for none) and, for some rows, a count shown
 * beside the title.
 */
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

    public String getCount() {
        return count;
    }
}
