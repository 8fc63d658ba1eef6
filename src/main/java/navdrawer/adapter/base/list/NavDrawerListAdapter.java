package navdrawer.adapter.base.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import navdrawer.model.base.list.NavDrawerItem;

/**
 * Shows drawer rows as icon, title and, where the row has one, its count at the end.
 */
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
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = items.get(position);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        if (item.getIcon() != -1) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.getIcon());
            icon.setPadding(0, 0, padding, 0);
            row.addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (item.getCount() != null) {
            TextView count = new TextView(context);
            count.setText(item.getCount());
            row.addView(count);
        }
        return row;
    }
}
