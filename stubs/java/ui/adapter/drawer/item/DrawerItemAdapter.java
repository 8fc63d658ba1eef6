// Stand-in for the drawer-list helper classes (package ui, absent from the sources): the list
// adapter of ActivitySeller's navigation drawer, the same as ActivityBuyer's NavDrawerListAdapter.
package ui.adapter.drawer.item;

import android.content.Context;

import java.util.ArrayList;

import navdrawer.adapter.base.list.NavDrawerListAdapter;
import ui.model.drawer.item.DrawerItem;

public class DrawerItemAdapter extends NavDrawerListAdapter {
    public DrawerItemAdapter(Context context, ArrayList<DrawerItem> items) {
        super(context, items);
    }
}
