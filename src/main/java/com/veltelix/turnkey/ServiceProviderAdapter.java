/*
 * Fills one inflated serviceprovider_row per entity in the caller's list, reading the list
 * directly each time rows are counted or bound. Binding sets text, stars and the cover image,
 * resets the per-row state a recycled row may carry, and ties a tap to the entity bound at that
 * moment.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ServiceProvider;

import java.util.ArrayList;

/**
 * Binds service provider entities to rows: name, address, review count, stars and cover photo.
 * A tapped row goes to listener, when one is set.
 */
public final class ServiceProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Entity<ServiceProvider>> providers;
    /**
     * Package-visible and never set by the constructor; while it is null, taps on rows do nothing.
     * It is read at tap time, so setting it later also covers rows that are already bound.
     */
    ServiceProviderListener listener;

    /**
     * Receives the raw Entity bound to the tapped row.
     */
    public interface ServiceProviderListener {
        void onProviderSelected(Entity provider);
    }

    public ServiceProviderAdapter(Context context, ArrayList<Entity<ServiceProvider>> providers) {
        this.context = context;
        this.providers = providers;
    }

    @Override
    public final int getItemCount() {
        return providers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serviceprovider_row, parent, false);
        return new ProviderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProviderViewHolder vh = (ProviderViewHolder) holder;
        final Entity<ServiceProvider> entity = providers.get(position);
        ServiceProvider provider = entity.getValue();
        vh.titleText.setText(provider.getName());
        vh.addressText.setText(provider.getAddress());
        vh.ratingText.setText(String.valueOf(provider.getReviewCount()));
        // A null rating shows zero stars instead of failing when the value is unboxed.
        vh.ratingBar.setRating(provider.getRating() == null ? 0f : provider.getRating().floatValue());
        // The checkmark is hidden on every bind, so a recycled row never keeps one.
        vh.checkmarkView.setVisibility(View.GONE);
        // Both null and empty URLs fall through to the placeholder image.
        if (provider.getCoverPhotoURL() != null && !provider.getCoverPhotoURL().equals("")) {
            Picasso.with(context).load(provider.getCoverPhotoURL()).into(vh.logoView);
        } else {
            // Cancelling stops a load started for this view's earlier row from finishing later and
            // replacing the placeholder.
            Picasso.with(context).cancelRequest(vh.logoView);
            vh.logoView.setImageResource(android.R.drawable.ic_menu_gallery);
        }
        // The lambda captures this bind's entity, so a tap reports the provider shown in the row
        // rather than one looked up by position when the tap happens.
        vh.layoutWhole.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProviderSelected(entity);
            }
        });
    }

    private static final class ProviderViewHolder extends RecyclerView.ViewHolder {
        final TextView addressText;
        final TextView titleText;
        final TextView ratingText;
        final RatingBar ratingBar;
        final ImageView checkmarkView;
        final ImageView logoView;
        final LinearLayout layoutWhole;

        /**
         * Looks each view up once per inflated row; onBindViewHolder reuses these references on
         * every bind.
         */
        ProviderViewHolder(View view) {
            super(view);
            addressText = view.findViewById(R.id.serviceprovider_address);
            titleText = view.findViewById(R.id.serviceprovider_title);
            ratingText = view.findViewById(R.id.serviceprovider_rating);
            ratingBar = view.findViewById(R.id.serviceprovider_rating_stars);
            checkmarkView = view.findViewById(R.id.serviceprovider_checkmark);
            logoView = view.findViewById(R.id.serviceprovider_logo);
            layoutWhole = view.findViewById(R.id.layoutWhole);
        }
    }
}
