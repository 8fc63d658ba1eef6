package ui.adapter.drawer.item;

import android.content.Context;

import java.util.ArrayList;

import navdrawer.adapter.base.list.NavDrawerListAdapter;
import ui.model.drawer.item.DrawerItem;

/**
 * The seller drawer's list adapter: rows shown as in the buyer's drawer.
 */
public class DrawerItemAdapter extends NavDrawerListAdapter {
    public DrawerItemAdapter(Context context, ArrayList<DrawerItem> items) {
        super(context, items);
    }
}
