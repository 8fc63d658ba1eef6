/*
 * Wraps a swiped-home list row. The constructor finds the details and favorite buttons, the cover
 * image, the promoted label, and the address and price texts once, then tags the root with this
 * binding for getBinding. setHome fills in the address and a whole-dollar price, so 1250000 shows
 * as $1,250,000. Unlike the other bindings it has no getRoot, and the root is reachable only
 * through the public rootLayout field.
 */
package com.veltelix.turnkeycore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.PriceFormatter;

/** Holds the views of R.layout.list_item_swiped_home and shows a MapResponse's address and price in them. */
public class ListItemSwipedHomeBinding {
    public final View rootLayout;
    public final View buttonDetails;
    public final View buttonFavorite;
    public final ImageView imageViewCover;
    public final TextView textViewPromoted;
    private final TextView address;
    private final TextView price;

    private ListItemSwipedHomeBinding(View root) {
        this.rootLayout = root;
        buttonDetails = root.findViewById(R.id.buttonDetails);
        buttonFavorite = root.findViewById(R.id.buttonFavorite);
        imageViewCover = (ImageView) root.findViewById(R.id.imageViewCover);
        textViewPromoted = (TextView) root.findViewById(R.id.textViewPromoted);
        address = (TextView) root.findViewById(R.id.address);
        price = (TextView) root.findViewById(R.id.price);
        root.setTag(this);
    }

    public static ListItemSwipedHomeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent, so the caller adds rootLayout.
        return new ListItemSwipedHomeBinding(inflater.inflate(R.layout.list_item_swiped_home, parent, false));
    }

    /** The binding a view was inflated with, or null. */
    public static ListItemSwipedHomeBinding getBinding(View view) {
        // A null view and a view tagged with anything else, including another binding class, both
        // give null instead of throwing.
        Object tag = view == null ? null : view.getTag();
        return tag instanceof ListItemSwipedHomeBinding ? (ListItemSwipedHomeBinding) tag : null;
    }

    public void setHome(MapResponse home) {
        address.setText(home.getAddress());
        price.setText(PriceFormatter.formatPrice(home.getPrice()));
    }

    /** The values are shown as soon as they are set, so nothing is pending. */
    public void executePendingBindings() {
    }
}
