package com.veltelix.turnkeycore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.PriceFormatter;

/** Holds the views of R.layout.item_property and shows a MapResponse's address and price in them. */
public class ItemPropertyBinding {
    public final View root;
    public final ImageView coverImage;
    public final View favoriteButton;
    public final View hubButton;
    public final TextView promotedLabel;
    private final TextView address;
    private final TextView price;

    private ItemPropertyBinding(View root) {
        this.root = root;
        coverImage = (ImageView) root.findViewById(R.id.coverImage);
        favoriteButton = root.findViewById(R.id.favoriteButton);
        hubButton = root.findViewById(R.id.hubButton);
        promotedLabel = (TextView) root.findViewById(R.id.promotedLabel);
        address = (TextView) root.findViewById(R.id.address);
        price = (TextView) root.findViewById(R.id.price);
        root.setTag(this);
    }

    public static ItemPropertyBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ItemPropertyBinding(inflater.inflate(R.layout.item_property, parent, false));
    }

    /** The binding a view was inflated with, or null. */
    public static ItemPropertyBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof ItemPropertyBinding ? (ItemPropertyBinding) tag : null;
    }

    public View getRoot() {
        return root;
    }

    public void setProperty(MapResponse property) {
        address.setText(property.getAddress());
        price.setText(PriceFormatter.formatPrice(property.getPrice()));
    }

    /** The values are shown as soon as they are set, so nothing is pending. */
    public void executePendingBindings() {
    }
}
