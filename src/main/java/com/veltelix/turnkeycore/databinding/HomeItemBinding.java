package com.veltelix.turnkeycore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.PriceFormatter;

/** Holds the views of R.layout.home_item and shows a MapResponse's address and price in them. */
public class HomeItemBinding {
    public final View root;
    public final ImageView coverPhotoImage;
    public final View favoriteButton;
    public final View photosButton;
    public final TextView promotedLabel;
    private final TextView address;
    private final TextView price;

    private HomeItemBinding(View root) {
        this.root = root;
        coverPhotoImage = (ImageView) root.findViewById(R.id.coverPhotoImage);
        favoriteButton = root.findViewById(R.id.favoriteButton);
        photosButton = root.findViewById(R.id.photosButton);
        promotedLabel = (TextView) root.findViewById(R.id.promotedLabel);
        address = (TextView) root.findViewById(R.id.address);
        price = (TextView) root.findViewById(R.id.price);
        root.setTag(this);
    }

    public static HomeItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new HomeItemBinding(inflater.inflate(R.layout.home_item, parent, false));
    }

    /** The binding a view was inflated with, or null. */
    public static HomeItemBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof HomeItemBinding ? (HomeItemBinding) tag : null;
    }

    public View getRoot() {
        return root;
    }

    public void setHome(MapResponse home) {
        address.setText(home.getAddress());
        price.setText(PriceFormatter.formatPrice(home.getPrice()));
    }

    /** The values are shown as soon as they are set, so nothing is pending. */
    public void executePendingBindings() {
    }
}
