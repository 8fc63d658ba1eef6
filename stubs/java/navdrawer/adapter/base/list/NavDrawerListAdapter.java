// Stand-in for the drawer-list helper classes (package navdrawer, absent from the sources): the list
// adapter of ActivityBuyer's navigation drawer (and, as ui's DrawerItemAdapter, of ActivitySeller's); each row shows its icon, its title and its count if it has one.
package navdrawer.adapter.base.list;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import navdrawer.model.base.list.NavDrawerItem;

public class NavDrawerListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<? extends NavDrawerItem> items;

    public NavDrawerListAdapter(Context context, ArrayList<? extends NavDrawerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NavDrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(padding * 2, padding * 2));
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setPadding(padding, 0, padding, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView count = new TextView(context);
            count.setTextColor(Color.DKGRAY);
            row.addView(count);
        }
        NavDrawerItem item = items.get(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        if (item.getIcon() > 0) {
            icon.setImageResource(item.getIcon());
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) row.getChildAt(1)).setText(item.getTitle());
        TextView count = (TextView) row.getChildAt(2);
        count.setText(item.getCount());
        count.setVisibility(item.getCount() == null ? View.GONE : View.VISIBLE);
        return row;
    }
}
