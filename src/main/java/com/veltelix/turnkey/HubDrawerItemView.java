/*
 * A drawer row that inflates the drawer_item_hub layout into itself and keeps references to the
 * title text view and icon image view found inside it.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class HubDrawerItemView extends LinearLayout {

    private TextView title;
    private ImageView icon;

    public HubDrawerItemView(Context context) {
        super(context);
        // Inflating with this view as root adds the layout's views as children, which is why the
        // findViewById calls below can find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.drawer_item_hub, this);
        title = (TextView) findViewById(R.id.textViewDocumentTitle);
        icon = (ImageView) findViewById(R.id.gridImageView);
    }

    /**
     * @return the title
     */
    public TextView getTextViewHubTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTextViewHubTitle(TextView title) {
        // Only the stored reference changes; the given view is not added to this layout and the
        // inflated one is not removed.
        this.title = title;
    }

    /**
     * @return the icon
     */
    public ImageView getImageViewHubIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setImageViewHubIcon(ImageView icon) {
        this.icon = icon;
    }
}
