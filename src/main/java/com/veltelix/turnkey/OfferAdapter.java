/*
 * Binds a list of offers to rows of the platform's two-line list layout. The adapter holds the
 * list that was passed in rather than a copy, so the row count and contents follow that list. Each
 * bind reads the offer's value, writes the address and the formatted price, and attaches a tap
 * handler for that row's offer.
 */
package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists offers as two lines: the property's address, then the offered price. A tapped row goes to
 * onRecyclerListener, when one is set.
 */
final class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OfferListener {
        void onOfferSelected(Entity<PropertyOffer> offer);
    }

    private final ArrayList<Entity<PropertyOffer>> offers;
    /**
     * This field is read at tap time, so a listener set after binding still receives taps.
     */
    OfferListener onRecyclerListener;

    OfferAdapter(ArrayList<Entity<PropertyOffer>> offers) {
        this.offers = offers;
    }

    @Override
    public final int getItemCount() {
        return offers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder vh = (OfferViewHolder) holder;
        final Entity<PropertyOffer> offer = offers.get(position);
        PropertyOffer value = offer.getValue();
        // If the offer has no make-offer model, the address line is blank instead of failing.
        vh.addressText.setText(value.getMakeOfferModel() == null ? "" : value.getMakeOfferModel().getStringPropertyAddress());
        // The "###,###" pattern groups thousands and shows no decimals, so 1234567 is shown as
        // "$1,234,567".
        vh.priceText.setText("$" + new DecimalFormat("###,###").format(value.getValue()));
        vh.itemView.setOnClickListener(v -> {
            if (onRecyclerListener != null) {
                onRecyclerListener.onOfferSelected(offer);
            }
        });
    }

    private static final class OfferViewHolder extends RecyclerView.ViewHolder {
        final TextView addressText;
        final TextView priceText;

        OfferViewHolder(View view) {
            super(view);
            // text1 and text2 are the two text views of simple_list_item_2.
            addressText = view.findViewById(android.R.id.text1);
            priceText = view.findViewById(android.R.id.text2);
        }
    }
}
